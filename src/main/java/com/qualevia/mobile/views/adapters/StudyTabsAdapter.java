/*
 * Supplies a two-page FragmentPagerAdapter in which each page is a MyCoursesFragment created from
 * its page index, and the fixed titles array sets both the page count and the tab titles.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualevia.mobile.fragments.MyCoursesFragment;

public class StudyTabsAdapter extends FragmentPagerAdapter {

    private static final String[] titles = new String[]{"学习中", "已结束"};

    public StudyTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment yet for
        // that position.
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
