/*
 * Builds the list of countries shown to the user from the JVM's available locales, filtered by a
 * search string if one is given. The work runs on an IO thread, and the list and an index map are
 * then handed to the view on the UI thread. getLocalList and searchLocalList share one routine.
 * Only the full list gets head indexes and a first-key map; a search delivers an empty map.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.blankj.utilcode.util.RegexUtils;
import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GsonUtil;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.PinyinUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.RxScheduler;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LocalContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocalPresenter extends BasePresenter<LocalContract.View> implements LocalContract.Presenter {

    @Override
    public void getLocalList() {
        getOrSearchLocalList(false, null);
    }

    @Override
    public void searchLocalList(String input) {
        getOrSearchLocalList(true, input);
    }

    /**
     * Each call starts its own background job, and an earlier call is not cancelled when a new one
     * begins.
     */
    private void getOrSearchLocalList(final boolean isSearch, String input) {

        RxScheduler.doOnIOThread(() -> {
            List<LocalInfo> result = new ArrayList<>();
            Locale[] locales = Locale.getAvailableLocales();
            ArrayMap<String, String> countryCodes = new ArrayMap<>();

            for (Locale locale : locales) {
                // countryCodes acts as a set of country codes already taken. The first locale
                // listed for a code supplies that entry's names.
                if (!countryCodes.containsKey(locale.getCountry())) {

                    // Language-only locales, whose country is empty, are skipped before any search
                    // test.
                    if (!TextUtils.isEmpty(locale.getCountry())) {
                        if (isSearch) {
                            // Match rule: keep the locale if its display country contains input
                            // (case-sensitive). Failing that, a Chinese display name is kept only
                            // when the lowercased input sits at index 0 of its pinyin, so a prefix
                            // matches but a middle fragment does not. Non-Chinese names are
                            // dropped.
                            if (!locale.getDisplayCountry().contains(input)) {

                                if (RegexUtils.isZh(locale.getDisplayCountry())) {
                                    if (PinyinUtils.getPinYin(locale.getDisplayCountry()).indexOf(input.toLowerCase()) != 0) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                        // The code is recorded only after the locale passes the filter, and from
                        // then on later locales with this country code are skipped.
                        countryCodes.put(locale.getCountry(), locale.getCountry());
                        LocalInfo item = new LocalInfo(locale.getDisplayCountry(Locale.ENGLISH), locale.getDisplayCountry(), locale);
                        // Items with a blank English country name are dropped, as is any item that
                        // LocalInfo's equals finds already in the list.
                        if (item.getCountry().trim().length() > 0 && !result.contains(item))
                            result.add(item);
                    }
                }
            }

            // The sort compares getKeyFirstChar only, and Collections.sort is stable, so items
            // sharing a key keep their locale-array order.
            Collections.sort(result, (o1, o2) -> o1.getKeyFirstChar().compareTo(o2.getKeyFirstChar()));

            ArrayMap<String, Integer> map = new ArrayMap<>();
            // For sorted keys A, A, B this gives head indexes 0, 1, 2 (each item's own position)
            // and map {A=0, B=2}, the position of the first item for each key.
            if (!isSearch) {
                int currentIndex = 0;
                for (int p = 0; p < result.size(); p++) {
                    result.get(p).setHeadIndex(currentIndex);
                    currentIndex++;
                    if (!map.containsKey(result.get(p).getKeyFirstChar())) {
                        map.put(result.get(p).getKeyFirstChar(), p);
                    }
                }
            }
            LogUtils.i("结果集" + GsonUtil.gsonString(result));
            // Runs on the IO thread; the hop to the UI thread happens inside resultLocalList.
            resultLocalList(map, result);
        });
    }

    private void resultLocalList(ArrayMap<String, Integer> resultMap, List<LocalInfo> resultList) {
        RxScheduler.doOnUiThread(() -> {
            if (mMvpView != null) {
                mMvpView.onLocalListResult(resultMap, resultList);
            }
        });
    }

}
