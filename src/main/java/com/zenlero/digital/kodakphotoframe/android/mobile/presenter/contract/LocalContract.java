/*
 * Pairs a presenter that loads the whole local list or a filtered one with a view that receives a
 * string-to-integer ArrayMap alongside the list of LocalInfo entries.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract;

import android.util.ArrayMap;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

import java.util.List;

public interface LocalContract {
    interface Presenter {

        void getLocalList();

        void searchLocalList(String filterText);
    }

    interface View extends MvpView {


        void onLocalListResult(ArrayMap<String, Integer> map, List<LocalInfo> localList);
    }
}
