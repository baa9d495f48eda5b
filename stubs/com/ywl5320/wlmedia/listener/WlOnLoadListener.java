// Stand-in for the wlmedia player's WlOnLoadListener (com.ywl5320, not served by any registry):
// true while a source loads, false once it plays.
package com.ywl5320.wlmedia.listener;

public interface WlOnLoadListener {
    void onLoad(boolean load);
}
