/*
 * Server result codes the app checks for, held as strings rather than ints.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.http;

public interface HttpCode {

    String USER_EXISTS = "209";

    String CAPTCHA_SENT = "213";

    String NOT_SPACE = "215";
}
