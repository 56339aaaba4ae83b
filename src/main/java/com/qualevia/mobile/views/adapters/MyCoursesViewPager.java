/*
 * Shows two fixed course tabs whose count and titles come from the titles array, and builds each
 * page with MyCoursesFragment.newInstance for its position.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualevia.mobile.fragments.MyCoursesFragment;

public class MyCoursesViewPager extends FragmentPagerAdapter {

    private static final String[] titles = new String[]{"学习中", "已结束"};

    public MyCoursesViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The position is passed on, so one fragment class serves both tabs.
        return MyCoursesFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
