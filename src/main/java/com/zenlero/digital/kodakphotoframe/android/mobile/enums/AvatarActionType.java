/*
 * Two sources an avatar image can come from: Camera or Album.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.enums;

public enum  AvatarActionType {
    Camera,
    Album
}
