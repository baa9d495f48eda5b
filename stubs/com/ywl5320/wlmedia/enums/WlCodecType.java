// Stand-in for the wlmedia player's WlCodecType (com.ywl5320, not served by any registry): the
// decoder a source is played with.
package com.ywl5320.wlmedia.enums;

public enum WlCodecType {
    CODEC_MEDIACODEC
}
