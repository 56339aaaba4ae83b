package com.qualevia.mobile.views.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Base of the tab pagers that keep one fragment per tab: subclasses give the pages (getItem), their
 * number (getCount) and their tab titles (getPageTitle).
 */
public abstract class FragmentTabAdapter2 extends FragmentPagerAdapter {

    public FragmentTabAdapter2(FragmentManager fm) {
        super(fm);
    }
}
