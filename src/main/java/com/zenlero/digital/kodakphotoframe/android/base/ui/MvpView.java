/*
 * BasePresenter.networkError passes network failures to the attached view through this.
 */
package com.zenlero.digital.kodakphotoframe.android.base.ui;

public interface MvpView {
    void onNetworkError(Throwable error);
}
