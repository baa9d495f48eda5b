/*
 * Contract for binding a view to a presenter and releasing it later.
 */
package com.zenlero.digital.kodakphotoframe.android.base.presenter;

import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public interface Presenter<V extends MvpView> {

    void attachView(V mvpView);

    void detachView();
}
