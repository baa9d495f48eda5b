/*
 * Feeds a fragment pager from a caller-supplied map of page index to guide fragment. The page
 * count is the map's size, so pages are looked up by keys from 0 to size minus one.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlero.digital.kodakphotoframe.android.mobile.ui.GuideFragment;

import java.util.WeakHashMap;

public class GuidePageAdapter extends FragmentPagerAdapter {
    private WeakHashMap<Integer, GuideFragment> mSavedFragment;

    public GuidePageAdapter(FragmentManager fm, WeakHashMap<Integer, GuideFragment> savedFragment) {
        // With this behavior, only the fragment of the visible page is moved to the resumed state.
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mSavedFragment = savedFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return mSavedFragment.get(position);
    }


    @Override
    public int getCount() {
        return mSavedFragment.size();
    }
}
