/*
 * Shows either the privacy policy or the user agreement in a web view. The integer "type" extra
 * picks the page, with 1 for privacy and any other value for the agreement, and the system
 * language picks "zh" pages or English ones. initView sets the title and address, configures
 * WebSettings, resumes timers and loads the page. onDestroy then tears the web view down through
 * destroyWebView. The settings field is kept so the page-finished callback can turn automatic
 * image loading back on.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.CustomWebView;

import java.util.Locale;

public class AgreementActivity extends BaseAppCompatActivity {


    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wb_content)
    CustomWebView wbContent;

    private String url;
    private int type;
    private WebSettings settings;


    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 when the key is absent, and 0 falls to the user-agreement branch.
        type = extras.getInt("type");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView() {
        // A color of 0 is fully transparent, so the layout behind the web view shows through until
        // the page paints.
        wbContent.setBackgroundColor(0);
        // 根据系统语言选择页面
        Configuration configuration = getResources().getConfiguration();
        // Only the language code is compared, so every Chinese region variant gets the Chinese
        // page.
        Locale locale = configuration.locale;
        // For example, type 1 with language "zh" loads the Chinese privacy page, and type 2 with
        // language "fr" loads the English agreement page.
        if (type == 1) {
            tvTitle.setText(R.string.text_privacy_agreement);
            if (locale.getLanguage().equals("zh")) {
                url = "http://203.0.113.10/UpLoader/Privacy/kodak_app_policy_cn.html";
            } else {
                url = "http://203.0.113.10/UpLoader/Privacy/kodak_app_policy_en.html";
            }
        } else {
            tvTitle.setText(R.string.text_user_agreement);
            if (locale.getLanguage().equals("zh")) {
                url = "http://203.0.113.10/UpLoader/Privacy/kodak_app_agreement_cn.html";
            } else {
                url = "http://203.0.113.10/UpLoader/Privacy/kodak_app_agreement_en.html";
            }
        }
        // getSettings returns the view's live settings object, so changes made here and later in
        // onPageFinished apply to this view.
        settings = wbContent.getSettings();

        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 优先使用缓存
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启本地DOM存储
        settings.setDomStorageEnabled(true);
        // On KitKat and later, images load at once. On older releases they are held back until
        // onPageFinished turns loading on, which lets the text show first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (wbContent != null) {
            wbContent.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    // The check makes the switch happen only once. When loading is already on,
                    // nothing changes.
                    if (!settings.getLoadsImagesAutomatically()) {
                        settings.setLoadsImagesAutomatically(true);
                    }
                }
            });
        }
        // Timers paused when an earlier agreement screen closed run again.
        wbContent.resumeTimers();
        // Each of the four branches above sets url, so it is never null here.
        wbContent.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }


    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.colorWhite;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Clears history and cache, blanks the page, pauses timers and destroys the view before
     * dropping the reference. pauseTimers acts on every WebView in the process, so initView
     * resumes them. The null check makes a second call do nothing.
     */
    public void destroyWebView() {
        if (wbContent != null) {
            wbContent.clearHistory();
            wbContent.clearCache(true);
            wbContent.loadUrl("about:blank");
            wbContent.freeMemory();
            wbContent.pauseTimers();
            wbContent.destroy();
            wbContent = null;
        }
    }
}
