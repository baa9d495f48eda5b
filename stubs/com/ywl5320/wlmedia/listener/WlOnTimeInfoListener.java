// Stand-in for the wlmedia player's WlOnTimeInfoListener (com.ywl5320, not served by any registry):
// the playing position, in seconds.
package com.ywl5320.wlmedia.listener;

public interface WlOnTimeInfoListener {
    void onTimeInfo(double time);
}
