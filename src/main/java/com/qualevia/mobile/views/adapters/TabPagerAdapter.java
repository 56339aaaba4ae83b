/*
 * Fragment pager over a list of BaseFragment pages that uses each fragment's getTitle as its tab
 * title. canScroll forwards a vertical scroll query to the page at a given position.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;

import com.qualevia.mobile.fragments.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public TabPagerAdapter(androidx.fragment.app.FragmentManager fm, List<BaseFragment> items) {
        super(fm);
        this.fragments = items;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    /**
     * Only valid when the fragment at this position is a ru.noties.scrollable.CanScrollVerticallyDelegate. Any other
     * fragment makes the cast throw ClassCastException.
     */
    public boolean canScroll(int position, int direct) {
        boolean canScroll = ((ru.noties.scrollable.CanScrollVerticallyDelegate) getItem(position))
                .canScrollVertically(direct);
        return canScroll;
    }


    @Override
    public int getCount() {
        // A null list gives zero pages. getItem and getPageTitle still assume a valid index into a
        // non-null list.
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
