/*
 * Pages a supplied fragment list under two fixed titles. The page count follows the list, not the
 * titles, so any fragments beyond the second get the fallback title.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyVideosViewPager extends FragmentPagerAdapter  {

    private ArrayList<Fragment> fragments;

    private static final String[] titles = new String[]{"已缓存", "缓存中"};

    public MyVideosViewPager(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments, position 2 is past the two titles and gets the fallback string.
        return position >= titles.length ? "没有标题" : titles[position];
    }
}
