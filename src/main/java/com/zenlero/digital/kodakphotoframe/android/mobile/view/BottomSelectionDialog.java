/*
 * Builds a bottom-anchored selection sheet that lists items in a vertical RecyclerView, slides up
 * on entry and reports the tapped item to an optional listener. The constructor only stores the
 * context, screen metrics and an empty list. The first show() triggers onCreate, which inflates
 * the layout and wires the adapter and dismiss listeners. show() then sizes the window and
 * installs the inflated view as content. Item data and the title can be set before showing:
 * setListData forwards to the adapter once it exists, and the title is copied to its TextView on
 * every show().
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.base.widget.RecycleViewDivider;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class BottomSelectionDialog extends Dialog {

    private Context mContext;
    private DisplayMetrics displayMetrics;
    /**
     * Handed to the adapter in onCreate; setListData replaces it, so items set before the first
     * show are the ones the adapter starts with.
     */
    private List<BottomSelectionItemInfo> list;
    private IosChoosAdapter iosChoosAdapter;
    /**
     * Only read in show(), so a title set while the dialog is already showing appears on the next
     * show.
     */
    private String title;
    /**
     * Created in onCreate but installed as window content only in show(), after the window
     * attributes are set.
     */
    private View view;

    private TextView mTv_cancel, mTv_title;

    private RecyclerView mRecycle_choos;

    /**
     * 传递一个context进来
     */
    public BottomSelectionDialog(Context context) {
        super(context, R.style.testDialog);
        mContext = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Y moves from 1 to 0 of the view's own height: a 600px tall view starts 600px below its
        // resting place and ends at 0, giving a slide-up entry.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);

        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);//设置动画持续时间200ms

        // With the 50ms offset and 200ms duration, the movement runs from 50ms to 250ms after the
        // animation starts.
        animation.setStartOffset(50);

        // Inflated with no parent; it is attached later by setContentView in show().
        view = View.inflate(mContext, R.layout.layout_second_dialog, null);

        view.setAnimation(animation);
        mRecycle_choos = view.findViewById(R.id.recycle_choos);
        mRecycle_choos.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                mContext.getResources().getColor(R.color.colorLine), false));
        mTv_cancel = view.findViewById(R.id.tv_cancel);
        mTv_title = view.findViewById(R.id.tv_title);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle_choos.setLayoutManager(manager);

        // Wraps whatever list holds at this moment, including data passed to setListData before
        // the first show.
        iosChoosAdapter = new IosChoosAdapter(mContext, list);
        mRecycle_choos.setAdapter(iosChoosAdapter);

        //点击其他区域的消失事件
        view.setOnClickListener(new DismissClickListener(this));
        // Cancel only dismisses; it does not call onClickChangeListener.
        mTv_cancel.setOnClickListener(new CancelClickListener(this));

    }

    public void setOnClickChangeListener(OnClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    /**
     * Null until set; item taps then only dismiss the dialog.
     */
    OnClickChangeListener onClickChangeListener;

    /**
     * 适配器
     */
    public class IosChoosAdapter extends SimpleRecycleViewAdapter<BottomSelectionItemInfo, IosChoosHolder> {

        public IosChoosAdapter(Context mContext, List<BottomSelectionItemInfo> listData) {
            super(mContext, listData);
        }

        @Override
        protected IosChoosHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new IosChoosHolder(inflater.inflate(R.layout.ios_choos_recycle_item, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(IosChoosHolder holder, int position) {
            holder.initView(context, listData.get(position), position);
        }
    }

    public class IosChoosHolder extends RecyclerView.ViewHolder {

        private TextView mTv_text;

        public IosChoosHolder(@NonNull View itemView) {
            super(itemView);
            mTv_text = itemView.findViewById(R.id.tv_text);
        }

        public void initView(Context mContext, BottomSelectionItemInfo data, int position) {
            mTv_text.setText(data.getText());
            mTv_text.setTextColor(data.getTextColor());
            // A new listener is set on every bind, so the data and position it reports are those
            // of the most recent bind of this row.
            itemView.setOnClickListener(new ItemClickListener(data, position));
        }

        private class ItemClickListener implements View.OnClickListener {
            final BottomSelectionItemInfo data;
            final int position;

            ItemClickListener(BottomSelectionItemInfo data, int position) {
                this.data = data;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The callback runs before dismiss(), while the dialog is still showing.
                if (onClickChangeListener != null) {
                    onClickChangeListener.onClick(data, position);
                }
                dismiss();
            }
        }
    }


    public void show() {
        // Must come first: the first super.show() runs onCreate, which creates view and mTv_title
        // used below, and makes the window available.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Uses the metrics captured in the constructor rather than re-reading them on each show.
        lp.width = displayMetrics.widthPixels;//设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        // Plain assignment replaces every existing window flag, leaving only the dim; 0.1 keeps
        // the backdrop only slightly darkened.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.1f;
        getWindow().setAttributes(lp);
        getWindow().setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面

        // Copied on every show; a null title shows as empty text.
        mTv_title.setText(title);

    }

    /**
     * Before the first show the adapter is null, so the list is only stored and picked up in
     * onCreate; afterwards it is also pushed to the adapter.
     */
    public void setListData(List<BottomSelectionItemInfo> data) {
        this.list = data;
        if (iosChoosAdapter != null) {
            iosChoosAdapter.setListData(data);
        }

    }

    /**
     * Attached to the root view, so a tap landing on the root itself dismisses, the same as the
     * cancel button.
     */
    private class DismissClickListener implements View.OnClickListener {
        final BottomSelectionDialog dialog;

        DismissClickListener(BottomSelectionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        final BottomSelectionDialog dialog;

        CancelClickListener(BottomSelectionDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the tapped item and its adapter position at bind time.
     */
    public interface OnClickChangeListener {
        void onClick(BottomSelectionItemInfo data, int position);
    }

    /**
     * Takes a String, so it overloads Dialog's setTitle(CharSequence) rather than overriding it;
     * it only stores the value for show().
     */
    public void setTitle(String title) {
        this.title = title;
    }
}
