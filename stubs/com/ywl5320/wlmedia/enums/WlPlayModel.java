// Stand-in for the wlmedia player's WlPlayModel (com.ywl5320, not served by any registry): which
// tracks a source plays.
package com.ywl5320.wlmedia.enums;

public enum WlPlayModel {
    PLAYMODEL_ONLY_VIDEO,
    PLAYMODEL_ONLY_AUDIO
}
