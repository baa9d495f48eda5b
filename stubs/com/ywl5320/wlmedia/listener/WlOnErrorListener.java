// Stand-in for the wlmedia player's WlOnErrorListener (com.ywl5320, not served by any registry): a
// source that cannot be played.
package com.ywl5320.wlmedia.listener;

public interface WlOnErrorListener {
    void onError(int code, String msg);
}
