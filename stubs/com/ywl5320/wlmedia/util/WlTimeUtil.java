// Stand-in for the wlmedia player's WlTimeUtil (com.ywl5320, not served by any registry): seconds
// as a clock, "mm:ss", or "hh:mm:ss" from an hour on.
package com.ywl5320.wlmedia.util;

import java.util.Locale;

public class WlTimeUtil {

    public static String secdsToDateFormat(int secds) {
        int hours = secds / 3600;
        int minutes = secds % 3600 / 60;
        int seconds = secds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
