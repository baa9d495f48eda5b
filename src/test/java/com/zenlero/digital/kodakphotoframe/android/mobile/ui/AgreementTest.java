package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import static com.zenlero.digital.kodakphotoframe.android.mobile.AppTestSupport.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.AppTestRunner;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The user agreement and the privacy policy, opened from the register step and from the profile:
 * the page follows the link and the language. Robolectric's WebView only records the URL it is
 * asked to load, so nothing is fetched from the pages' address.
 */
@RunWith(AppTestRunner.class)
public class AgreementTest {
    private static final String PAGES = "http://203.0.113.10/UpLoader/Privacy/";

    /** The title and the page of the agreement screen the app opened last. */
    private static String shown() throws Exception {
        AgreementActivity agreement = (AgreementActivity) startNext();
        WebView page = agreement.findViewById(R.id.wb_content);
        return ((TextView) agreement.findViewById(R.id.tv_title)).getText() + " " + shadowOf(page).getLastLoadedUrl();
    }

    /** Taps the link of the text that reads so. */
    private static void tapLink(TextView text, String link) {
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(link)) {
                span.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link " + link);
    }

    @Test
    public void theRegisterStepLinksOpenTheEnglishPages() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_registered).performClick();
        RegisterActivity register = (RegisterActivity) startNext();
        TextView accept = register.findViewById(R.id.tv_accept_text);

        tapLink(accept, register.getString(R.string.text_agreement_user_policy_click));
        assertEquals("User Agreement " + PAGES + "kodak_app_agreement_en.html", shown());
        tapLink(accept, register.getString(R.string.text_agreement_privacy_policy_click));
        assertEquals("Privacy Policy " + PAGES + "kodak_app_policy_en.html", shown());
    }

    @Test
    @Config(qualifiers = "zh")
    public void theProfileRowsOpenTheChinesePagesInChinese() throws Exception {
        UserInfo user = new UserInfo();
        user.setId("1");
        user.setEmail(LoginTest.EMAIL);
        PreferenceUtil.getInstance().setUserInfo(user);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        profile.findViewById(R.id.cl_privacy_agreement).performClick();
        assertEquals("Privacy Policy " + PAGES + "kodak_app_policy_cn.html", shown());
        shadowOf(Looper.getMainLooper()).idle();
        profile.findViewById(R.id.cl_user_agreement).performClick();
        assertEquals("User Agreement " + PAGES + "kodak_app_agreement_cn.html", shown());
    }
}
