// Stand-in for the wlmedia player's WlOnCompleteListener (com.ywl5320, not served by any registry):
// called when a source has played to its end.
package com.ywl5320.wlmedia.listener;

public interface WlOnCompleteListener {
    void onComplete();
}
