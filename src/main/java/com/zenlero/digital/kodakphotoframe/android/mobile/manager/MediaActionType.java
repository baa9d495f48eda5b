/*
 * Lists four media action kinds, with ordinals in declaration order.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.manager;

public enum MediaActionType {
    Camera,
    Album,
    Video,
    Music
}
