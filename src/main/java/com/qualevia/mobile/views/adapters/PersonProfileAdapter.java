/*
 * Pages a supplied list of BaseFragment instances through FragmentPagerAdapterExt and titles each
 * tab with its fragment's getTitle.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualevia.mobile.fragments.BaseFragment;

import java.util.List;

public class PersonProfileAdapter extends FragmentPagerAdapterExt {

    private List<BaseFragment> fragments;

    public PersonProfileAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero pages.
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Called only for positions below getCount, which keeps get within the list.
        return fragments.get(position).getTitle();
    }

}
