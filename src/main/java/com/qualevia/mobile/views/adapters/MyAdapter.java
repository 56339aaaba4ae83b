/*
 * Backs a ViewPager with a caller-supplied list of fragments and saves the state of pages that go
 * off screen. Returning POSITION_NONE from getItemPosition makes each notifyDataSetChanged drop
 * and rebuild every page, so edits to the list appear on screen.
 */
package com.qualevia.mobile.views.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyAdapter extends FragmentStatePagerAdapter {

    private Context context;

    private ArrayList<Fragment> fragments = null;

    public MyAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since there is no empty fallback.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
