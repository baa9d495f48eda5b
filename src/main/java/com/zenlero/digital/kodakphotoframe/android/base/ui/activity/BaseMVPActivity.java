package com.zenlero.digital.kodakphotoframe.android.base.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zenlero.digital.kodakphotoframe.android.base.presenter.BasePresenter;
import com.zenlero.digital.kodakphotoframe.android.base.ui.MvpView;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

/**
 * A screen with a presenter: attached before init() runs, detached when the screen goes.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends BaseAppCompatActivity implements MvpView {

    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /**
     * The request failed or never got through (error may be null): the loading indicator goes and
     * the user is told.
     */
    @Override
    public void onNetworkError(Throwable error) {
        dismissLoading();
        Toast.makeText(this, R.string.text_network_error, Toast.LENGTH_SHORT).show();
    }

    protected abstract P createPresenter();
}
