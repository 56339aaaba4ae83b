/*
 * Shows the fragments passed in as pager pages, one page per list entry, and titles them by index
 * from a built-in two-entry title array.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CachePagerAdapter extends FragmentPagerAdapter {

    private static final String[] pageTitles = {"已缓存", "缓存中"};

    private ArrayList<Fragment> fragments;

    public CachePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the title array, index 2 onward, get a fixed placeholder title instead of an
        // out-of-range error.
        if(position >= pageTitles.length){
            return "没有标题";
        }
        return pageTitles[position];
    }
}
