/*
 * Pager adapter that serves pages from a list of BaseFragment objects and uses each fragment's
 * getTitle as its page title. A null list yields zero pages, while getItem and getPageTitle index
 * the list directly.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;

import com.qualevia.mobile.fragments.BaseFragment;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentTabAdapter2 {

    private List<BaseFragment> fragments;




    public FragmentListPagerAdapter(androidx.fragment.app.FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        if (fragments == null) {
            return 0;
        } else {
            return fragments.size();
        }
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
