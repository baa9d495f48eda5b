/*
 * Runs a four-page introduction: a pager of guide fragments, a row of indicator dots, two hint
 * lines and a button that appears only on the last page. init builds the page fragments, then
 * initView gives them to the adapter, adds the dots and registers the page listener. Each page
 * change moves the selected dot and swaps the hint text. The button stores a flag and opens either
 * the main screen or the login screen, depending on whether stored user info exists.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseAppCompatActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.GuidePageAdapter;

import java.util.WeakHashMap;

public class GuideActivity extends BaseAppCompatActivity {

    @BindView(R.id.guide_view_pager)
    ViewPager guideViewPager;
    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.ll_indicate)
    LinearLayout llIndicate;
    @BindView(R.id.bt_go)
    Button btGo;
    private LinearLayout.LayoutParams dotParams;
    /**
     * Maps page index (keys 0 to 3) to its fragment; the adapter reads pages from it, and its size
     * sets the number of dots.
     */
    private WeakHashMap<Integer, GuideFragment> mSavedFragment;

    @Override
    protected void init(Bundle savedInstanceState) {
        initGuide();
    }

    private void initGuide() {
        mSavedFragment = new WeakHashMap<>();
        for (int i = 0; i < 4; i++) {
            // Each fragment carries its own index, which picks its layout.
            mSavedFragment.put(i, GuideFragment.buildGuideFragment(i));
        }
    }

    @Override
    protected void initView() {
        GuidePageAdapter mAdapter = new GuidePageAdapter(getSupportFragmentManager(), mSavedFragment);
        guideViewPager.setAdapter(mAdapter);
        // Ten pixels of margin on each side gives a 20-pixel gap between neighbouring dots.
        dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.leftMargin = 10;
        dotParams.rightMargin = 10;
        // Dots are added before the listener is registered, and selectNavImage relies on one dot
        // per page.
        initDotViews();
        initViewListener();
    }

    @Override
    protected void initListener() {
    }

    private void initViewListener() {
        guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is also the dot index, since the dots were added in page order.
                selectNavImage(position);
                switch (position) {
                    case 0:
                        tvHint1.setText(R.string.text_guide1_hint1);
                        tvHint2.setText(R.string.text_guide1_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    case 1:
                        tvHint1.setText(R.string.text_guide2_hint1);
                        tvHint2.setText(R.string.text_guide2_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvHint1.setText(R.string.text_guide3_hint1);
                        tvHint2.setText(R.string.text_guide3_hint2);
                        btGo.setVisibility(View.GONE);
                        break;
                    // On the last page the second hint is cleared and the button is shown; moving
                    // back to pages 0 to 2 hides it again.
                    case 3:
                        tvHint1.setText(R.string.text_guide4_hint1);
                        tvHint2.setText("");
                        btGo.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initData() {

    }

    private void initDotViews() {
        if (llIndicate.getChildCount() > 0) {
            // Returns early if dots were already added, so a repeat call does not double the row.
            return;//防止重复添加
        }
        // One dot per fragment, so four dots; the first is marked selected here.
        for (int i = 0; i < mSavedFragment.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_guide_point_select);
                // The page listener reports only changes, so the text for the starting page is set
                // here.
                tvHint1.setText(R.string.text_guide1_hint1);
                tvHint2.setText(R.string.text_guide1_hint2);
            } else {
                imageView.setImageResource(R.drawable.ic_guide_point_normal);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            llIndicate.addView(imageView, dotParams);
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean isStatusTransparent() {
        return true;
    }


    /**
     * Walks every dot and marks only index i as selected; for example i = 2 leaves dots 0, 1 and 3
     * normal.
     */
    public void selectNavImage(int i) {
        for (int j = 0; j < llIndicate.getChildCount(); j++) {
            ImageView imageView = (ImageView) llIndicate.getChildAt(j);
            if (j == i) {
                imageView.setImageResource(R.drawable.ic_guide_point_select);
            } else {
                imageView.setImageResource(R.drawable.ic_guide_point_normal);
            }
        }
    }

    @OnClick(R.id.bt_go)
    public void onViewClicked() {
        // The flag is written before leaving, whichever screen comes next.
        PreferenceUtil.getInstance().setIsfirst(true);
        // Stored user info decides the route: present opens MainActivity, absent opens
        // LoginActivity.
        if (PreferenceUtil.getInstance().getUserInfo() != null) {
            readyGoThenKill(MainActivity.class);
        } else {
            readyGoThenKill(LoginActivity.class);
        }
    }
}
