package com.zenlero.digital.media.android.tmediapicke.listener;

/**
 * Told when a tap would pick more than the limit; the item stays unpicked.
 */
public interface OnMaxSelectedListener {

    void onMaxSelected(int maxSelectedNum);
}
