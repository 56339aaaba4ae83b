/*
 * Pages a caller-supplied list of BaseFragment instances in list order and titles each tab with
 * its fragment's getTitle. canScrollPage lets a scroll container ask the fragment at a position
 * whether it can still scroll vertically in a given direction.
 */
package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualevia.mobile.fragments.BaseFragment;

import java.util.List;

public class CourseDetailViewPager extends FragmentPagerAdapter {


    private List<BaseFragment> fragments;

    public CourseDetailViewPager(FragmentManager fragmentManager, List<BaseFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions come from getCount, so they stay between zero and the list size minus one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return (fragments == null) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    /**
     * The fragment at this position must implement CanScrollVerticallyDelegate, or this cast throws ClassCastException.
     */
    public boolean canScrollPage(int position, int direction) {
        // The answer comes from the list entry at this position, read through getItem.
        return ((ru.noties.scrollable.CanScrollVerticallyDelegate) getItem(position)).canScrollVertically(direction);
    }
}
