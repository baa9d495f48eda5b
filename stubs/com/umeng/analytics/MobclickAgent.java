// Stand-in for Umeng's MobclickAgent (not served by any registry): only logs the page collection
// mode; no page is collected or sent.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "page collection mode " + mode);
    }
}
