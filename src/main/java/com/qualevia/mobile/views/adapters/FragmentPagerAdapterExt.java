package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base of the pagers that show a fixed set of fragments: subclasses give the pages (getItem), their
 * number (getCount) and their titles (getPageTitle).
 */
public abstract class FragmentPagerAdapterExt extends FragmentPagerAdapter {

    public FragmentPagerAdapterExt(FragmentManager fm) {
        super(fm);
    }
}
