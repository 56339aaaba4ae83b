/*
 * Supplies a ViewPager with fragments taken by position from a list the caller passes in. Because
 * getItemPosition reports every page as no longer present, each notifyDataSetChanged makes the
 * pager drop its pages and rebuild them from whatever the list holds at that moment.
 */
package com.qualevia.mobile.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    /**
     * The caller's list is kept by reference, so adding or removing fragments there changes
     * getCount and getItem once the pager is notified.
     */
    private ArrayList<Fragment> fragments = null;
    private Context context;

    public FragmentListAdapter(FragmentManager fm,
                               ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        super.destroyItem(container, position, object);
    }


    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;// 数据刷新时让页面重新创建

    }

}
