// Stand-in for the wlmedia player's WlOnPcmDataListener (com.ywl5320, not served by any registry):
// the decoded audio; this stand-in decodes none, so it is never called.
package com.ywl5320.wlmedia.listener;

public interface WlOnPcmDataListener {
    void onPcmInfo(int bit, int channel, int sampleRate);

    void onPcmData(int size, byte[] data);
}
