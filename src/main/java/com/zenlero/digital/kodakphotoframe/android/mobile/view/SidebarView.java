/*
 * Splits its height into 27 equal rows, one per LETTERS entry, draws each entry centred in its row
 * and maps a touch's y back to a row. While a finger is down, the listener hears only when the row
 * under it changes. Lifting or cancelling clears the remembered row, so the next touch reports
 * again even on the same letter.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A to Z index beside the region list (countries not filed under a letter are under "#").
 * Touching or sliding over a letter reports it with its index.
 */
public class SidebarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSidebarViewListener onSidebarViewListener;
    /**
     * -1 means no row is held: before the first touch and after each lift.
     */
    private int selectedIndex = -1;

    public SidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float letterHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits at the row's bottom, raised by half the space the text leaves
            // free; e.g. a 540 px height gives 20 px rows, and with 12 px text the first baseline
            // is 20 - 4 = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, letterHeight * (i + 1) - (letterHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            selectedIndex = -1;
            return true;
        }
        // E.g. a height of 540 and y = 100 give 100 / 540 * 27 = 5, which is "F"; a y above the
        // view or below it is clamped to "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(index, LETTERS.length - 1));
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onSidebarViewListener != null) {
                onSidebarViewListener.onSelectItem(index, LETTERS[index]);
            }
        }
        return true;
    }

    public void setOnSidebarViewListener(OnSidebarViewListener onSidebarViewListener) {
        this.onSidebarViewListener = onSidebarViewListener;
    }

    public interface OnSidebarViewListener {
        void onSelectItem(int index, String letter);
    }
}
