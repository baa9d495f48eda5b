/*
 * Binds a list of DeviceInfo to rows that show a name, a model line and two buttons. Each bind
 * attaches fresh click listener objects that hold the row's holder and device. Those listeners
 * reach back through the holder's adapter reference to the single OnItemClickListener set here.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.adapter.SimpleRecycleViewAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;

import java.util.List;

public class DeviceAdapter extends SimpleRecycleViewAdapter<DeviceInfo, DeviceAdapter.DeviceViewHolder> {

    public DeviceAdapter(Context context, List<DeviceInfo> listData) {
        super(context, listData);
    }

    @Override
    protected DeviceViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder( inflater.inflate(R.layout.layout_device_item, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(DeviceViewHolder holder, int position) {
        holder.initView(context, listData.get(position), position);
    }


    class DeviceViewHolder extends RecyclerView.ViewHolder {

        // 外部适配器，供点击监听器访问
        final DeviceAdapter adapter = DeviceAdapter.this;
        private TextView mTv_frame_name;
        private TextView mTv_model;
        private ImageView mIv_more;
        private Button mBtn_look_over;

        public DeviceViewHolder(View itemView) {
            super(itemView);

            mTv_frame_name = itemView.findViewById(R.id.tv_frame_name);
            mTv_model = itemView.findViewById(R.id.tv_model);
            mIv_more = itemView.findViewById(R.id.iv_more);
            mBtn_look_over = itemView.findViewById(R.id.btn_look_over);
        }

        public void initView(Context context, DeviceInfo deviceInfo, int position) {
            // The model line shows the device's own name, falling back to the text_frame_name
            // string when that name is empty.
            mTv_model.setText(!TextUtils.isEmpty(deviceInfo.getName()) ? deviceInfo.getName() : context.getString(R.string.text_frame_name));
            mTv_frame_name.setText(getDeviceName(deviceInfo));
            // Listeners are replaced on every bind because holders are recycled; each one captures
            // the deviceInfo of the current position.
            mIv_more.setOnClickListener(new DeviceMoreClickListener(this,deviceInfo));
            mBtn_look_over.setOnClickListener(new DeviceLookOverClickListener(this,deviceInfo));
        }
    }

    /**
     * Prefers a name saved in preferences under the device's sn, then the device's own name, then
     * the text_frame_name string. A locally renamed frame therefore keeps its local name even if
     * getName changes.
     */
    public String getDeviceName(DeviceInfo deviceInfo) {
        if (!TextUtils.isEmpty(PreferenceUtil.getInstance().getDeviceName(deviceInfo.getSn()))){
            return PreferenceUtil.getInstance().getDeviceName(deviceInfo.getSn());
        }
        return !TextUtils.isEmpty(deviceInfo.getName()) ? deviceInfo.getName() : context.getString(R.string.text_frame_name);
    }

    /**
     * This field is package-private so the click listener classes can read it. While it is null,
     * taps on either button do nothing.
     */
    OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(DeviceInfo deviceInfo);
        void onItemMoreClick(DeviceInfo deviceInfo);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
