/*
 * Shows one page of the introduction. The static factory stores the page index in the fragment's
 * arguments under "PAGE", and onCreateView inflates the layout that this index selects.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlero.digital.kodakphotoframe.android.mobile.R;

public class GuideFragment extends Fragment {

    /**
     * Use this factory: getContentViewLayoutID reads the arguments it sets, and a fragment built
     * without arguments has none to read.
     */
    public static GuideFragment buildGuideFragment(int page) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", page);
        guideFragment.setArguments(bundle);
        return guideFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    //添加布局
    protected int getContentViewLayoutID() {
        // A missing key reads as page 0, and any index outside 0 to 3 keeps the first layout; for
        // example, page 7 gives frag_add_guide_pager1.
        int page = getArguments().getInt("PAGE", 0);
        int layoutId = R.layout.frag_add_guide_pager1;
        switch (page) {
            case 0:
                layoutId = R.layout.frag_add_guide_pager1;
                break;
            case 1:
                layoutId = R.layout.frag_add_guide_pager2;
                break;
            case 2:
                layoutId = R.layout.frag_add_guide_pager3;
                break;
            case 3:
                layoutId = R.layout.frag_add_guide_pager4;
                break;
        }
        return layoutId;
    }
}
