// Stand-in for the wlmedia player's WlMute (com.ywl5320, not served by any registry): the channels
// a source is heard on.
package com.ywl5320.wlmedia.enums;

public enum WlMute {
    MUTE_CENTER
}
