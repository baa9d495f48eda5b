// Stand-in for the wlmedia player's WlOnPreparedListener (com.ywl5320, not served by any registry):
// called once a source is ready to start.
package com.ywl5320.wlmedia.listener;

public interface WlOnPreparedListener {
    void onPrepared();
}
