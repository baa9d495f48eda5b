/*
 * Item decoration that reserves a gap beside each RecyclerView child and paints a divider into it.
 * The divider is the theme's listDivider drawable, a given drawable resource, or a solid colour.
 * getItemOffsets and onDraw both branch on the orientation, so the reserved gap and the painted
 * strip stay on the same side: right of items for VERTICAL and below them otherwise.
 */
package com.zenlero.digital.kodakphotoframe.android.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * This is the only theme attribute read, in the base constructor, so index 0 of the styled
     * array is listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;
    private int mDividerHeight = 2;
    /**
     * Only drawHorizontal reads this; when true, the last visible child also gets a divider.
     */
    private boolean isLastDivider=false;

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation 列表方向
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Only the two LinearLayoutManager constants are accepted; anything else throws before any
        // resource is read.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;
        //获取主题属性值
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        //获取指定属性的值listDivider。分割线自定义颜色，使用Item分割线需要，给recycleview或者item指定背景色
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once the drawable has been read out of it.
        a.recycle();
    }

    /**
     * 设置自定义资源分割线
     *
     * @param context
     * @param orientation
     * @param drawableId
     */
    public RecycleViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The thickness follows the drawable's intrinsic height, so the gap matches the resource's
        // own size.
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    /**
     * 设置自定义颜色分割线
     *
     * @param context
     * @param orientation
     * @param dividerHeight 设置分割线的高度
     * @param dividerColor  设置分割线的颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,boolean isLastDivider) {
        this(context, orientation);
        mDividerHeight = dividerHeight;
        // The theme drawable loaded by the chained constructor stays set, so onDraw draws it first
        // and then fills the same rect with this paint over it.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
        this.isLastDivider=isLastDivider;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved where onDraw paints: right of each item for VERTICAL (drawVertical),
        // below it otherwise (drawHorizontal).
        super.getItemOffsets(outRect, view, parent, state);
        //指定分割线的大小
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, mDividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, mDividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        // With isLastDivider false the last child is skipped: for 3 children, dividers go under
        // children 0 and 1 only. With no children the bound is -1 and the loop does not run.
        int childCount = isLastDivider? parent.getChildCount():parent.getChildCount()-1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //设置分割线尺寸,底部
            int top = child.getBottom() + params.bottomMargin;
            // Example: a child with bottom 100 and bottomMargin 4, with a height of 2, gets a
            // strip from y 104 to 106 across the padded width.
            int bottom = top + mDividerHeight;
            if (mDivider != null) {
                //设置Item分割线的绘制区域
                mDivider.setBounds(left, top, right, bottom);
                //完成绘制
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    /**
     * 垂直方向
     *  @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        // Unlike drawHorizontal, every child here gets a divider, including the last.
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //设置分割线尺寸
            int left = child.getRight() + params.rightMargin;
            // The strip starts at the child's right edge plus its right margin and spans the
            // parent's padded height.
            int right = left + mDividerHeight;
            if (mDivider != null) {
                //设置Item分割线的绘制区域
                mDivider.setBounds(left, top, right, bottom);
                //完成绘制
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

}
