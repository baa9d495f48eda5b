package com.zenlero.digital.media.android.tmediapicke.listener;

import android.view.View;

/**
 * Told after a tap has picked or dropped an item.
 */
public interface OnItemSelectClickListener<T> {

    /**
     * @param isChecked     whether the item is picked now
     * @param position      the item's row
     * @param selectedCount how many items are picked now
     */
    void onItemSelectClick(View view, T item, boolean isChecked, int position, int selectedCount);
}
