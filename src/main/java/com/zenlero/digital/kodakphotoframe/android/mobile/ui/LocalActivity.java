/*
 * Shows a searchable, letter-indexed list of locales and saves the one the user picks for the
 * current device. The presenter fills the list through onLocalListResult, which also supplies a
 * map from each letter to its first row. The sidebar uses that map to scroll the list, and the
 * search box asks the presenter for either a filtered list or the full list. A pick is written
 * both to preferences and to the device-locale repository, then the screen closes. The auto row
 * goes through the base class permission flow, and permissionGranted saves a null locale.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlero.digital.common.photoframe.bean.LocalInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.LocalAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.RepositoryManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.dao.bean.DeviceLocal;
import com.zenlero.digital.kodakphotoframe.android.mobile.manager.DataStaticManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.LocalPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.LocalContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.SidebarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocalActivity extends BaseMVPActivity<LocalPresenter> implements LocalContract.View {

    @BindView(R.id.iv_return)
    ImageView mIv_return;
    @BindView(R.id.tv_title)
    TextView mTv_title;
    @BindView(R.id.et_search)
    EditText mEt_search;
    @BindView(R.id.tv_default)
    TextView mTv_default;
    @BindView(R.id.cl_auto)
    ConstraintLayout mCl_auto;
    @BindView(R.id.sidebar_view)
    SidebarView mSidebar_view;
    @BindView(R.id.recycle_local)
    RecyclerView mRecycle_local;

    /**
     * Kept as a field because moveToPosition needs the same manager to read which rows are visible
     * when a sidebar letter is chosen.
     */
    private LinearLayoutManager linearLayoutManager;
    private LocalAdapter localAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_local;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycle_local.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list and an empty letter map; both are replaced when
        // onLocalListResult delivers data.
        localAdapter = new LocalAdapter(new ArrayList<>(), this, new ArrayMap<>());
        mRecycle_local.setAdapter(localAdapter);
    }

    @Override
    protected void initData() {
        // Loads the unfiltered list; the result comes back through onLocalListResult, the
        // LocalContract.View callback.
        mPresenter.getLocalList();
    }

    @Override
    protected void initListener() {
        mSidebar_view.setOnSidebarViewListener(new SidebarView.OnSidebarViewListener() {
            @Override
            public void onSelectItem(int index, String letter) {
                // The map holds Integer positions, so a letter with no entry gives null; the check
                // stops that null from being unboxed into moveToPosition's int parameter.
                if (localAdapter.getLettes().get(letter) != null){
                    moveToPosition(linearLayoutManager,mRecycle_local,localAdapter.getLettes().get(letter));
                }
            }
        });
        mCl_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission is inherited; this class only adds permissionGranted, which
                // saves a null locale.
                checkPermission();
            }
        });
        localAdapter.setOnItemClickListener(new LocalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LocalInfo localInfo, int position) {
                // Only the row's Locale is used; the position argument is ignored.
                saveLocal(localInfo.getLocale());
            }
        });
        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends a new search; deleting the last
                // character sends the full-list request instead.
                if (s.length() >= 1){
                    LogUtils.i("搜索地区" + s.toString());
                    mPresenter.searchLocalList(s.toString());
                }else {
                    mPresenter.getLocalList();
                }
            }
        });
        mIv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    private void saveLocal(Locale locale){
        // The locale is stored twice: once in preferences and once in the repository under the
        // current device's serial number.
        PreferenceUtil.getInstance().setLocal(locale);
        // Requires CustomApplication.currentDevice to be set, because its serial number is read
        // without a null check.
        RepositoryManager.getInstance().getDeviceLocalRepository().insert(new DeviceLocal(CustomApplication.currentDevice.getSn(),locale));
        // The screen closes right after saving, for list picks and for the permission path alike.
        finish();
    }

    @Override
    protected LocalPresenter createPresenter() {
        return new LocalPresenter();
    }

    // A visible item is scrolled up to the top; otherwise the list jumps to it.
    public static void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {

        // Both positions are adapter positions of the rows currently laid out on screen.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt takes an index among the attached children, so the adapter position is
            // offset by the first visible one. For example, if rows 10 to 18 are visible and n is
            // 13, child 3 is read and the list scrolls up by that child's top offset so the row
            // lands at the top.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            // Rows below the visible range are only brought into view by scrollToPosition; they
            // are not aligned to the top.
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void onLocalListResult(ArrayMap<String,Integer> arrayMap,List<LocalInfo> list) {
        // Guards against results that arrive before initView has created the adapter.
        if (localAdapter != null){
            // The list and the letter map are replaced together so sidebar positions match the
            // rows shown.
            localAdapter.setData(list,arrayMap);
        }
    }

    @Override
    protected void permissionGranted() {
        super.permissionGranted();
        // A null locale is saved through the same path as a list pick, so the repository entry and
        // the preference receive null.
        saveLocal(null);
    }

    @Override
    protected String[] onPermission() {
        if (DataStaticManager.localeArrayMap.get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null){
            return new String[]{};
        }
        return new String[]{};
    }
}
