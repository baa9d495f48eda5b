// Stand-in for the wlmedia player's WlOnVideoViewListener (com.ywl5320, not served by any
// registry): the surface's events: ready, and a slide across it to a position in seconds.
package com.ywl5320.wlmedia.listener;

public interface WlOnVideoViewListener {
    void initSuccess();

    void moveSlide(double nowTime);

    void movdFinish(double nowTime);
}
