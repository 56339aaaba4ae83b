/*
 * Serves a fixed list of already-built fragments to a ViewPager through FragmentStatePagerAdapter,
 * where page i is fragments.get(i) and the page count is the list size.
 */
package com.qualevia.mobile.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {


    private ArrayList<Fragment> fragments = null;
    private Context context;

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> exampleFragments) {
        super(fm);
        this.fragments = exampleFragments;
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
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and rebuild all
        // pages instead of keeping existing ones in place.
        return PagerAdapter.POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

}
