/*
 * Keeps the view between attachView and detachView; networkError forwards errors to it and drops
 * them when no view is attached.
 */
package com.zenlero.digital.kodakphotoframe.android.base.presenter;

import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;

public class BasePresenter<T extends MvpView> implements Presenter<T> {

    public T mMvpView;

    @Override
    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
    }

    public void networkError(Throwable e) {
        // Reads the field once so the null check and the call use the same view.
        T mvpView = mMvpView;
        if (mvpView == null) {
            return;
        }
        mvpView.onNetworkError(e);
    }
}
