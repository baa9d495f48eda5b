/*
 * Converts text one char at a time through pinyin4j with a fixed format: lower case, no tone
 * marks, and ü written as v.
 */
package com.zenlero.digital.kodakphotoframe.android.base.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

    /**
     * Lower-case pinyin without tones, syllables run together ("中国" gives "zhongguo"); a character
     * with no pinyin reading stays as it is.
     */
    public static String getPinYin(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyin = new StringBuilder();
        // Works on UTF-16 chars, so a character outside the basic plane arrives as two surrogate
        // halves, and each half is kept as it is.
        for (char c : chinese.toCharArray()) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // Handled the same way as a character with no reading, so the char is kept
                // unchanged.
                readings = null;
            }
            // A character with several readings uses only the first one listed. Latin letters,
            // digits and punctuation have no reading and pass through, so "A中" gives "Azhong".
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(c) : readings[0]);
        }
        return pinyin.toString();
    }
}
