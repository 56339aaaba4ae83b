/*
 * Hosts the course tabs: a ViewPager filled by StudyTabsAdapter and linked to a TabLayout, opening
 * on the page given by the EXTRA_DEFAULT_POSITION intent extra. A REFRESH status event swaps in a
 * new adapter so the pages and tabs are rebuilt.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.views.adapters.StudyTabsAdapter;
import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

/**
 * My courses activity
 *
 */
public class MyCoursesActivity extends BaseActivity {

    private ViewPager        viewPager;
    private TabLayout        tabLayout;
    private int              initialPosition;

    /**
     * Intent extra key for the page index to open on; when absent, page 0 is used.
     */
    public static final java.lang.String EXTRA_DEFAULT_POSITION = "defaultPosition";

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleRes(R.string.drawer_item_courses);
        setNavigationIcon(R.drawable.title_back);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.viewpagertab);
        StudyTabsAdapter adapter = new StudyTabsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        initialPosition = getIntent().getIntExtra(EXTRA_DEFAULT_POSITION, 0);
        // Page 0 is already current after setAdapter, so only a non-zero index needs a jump.
        if (initialPosition != 0) viewPager.setCurrentItem(initialPosition);
    }

    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
        if (event.type == StatusEvent.StatusType.REFRESH) {
            // A fresh adapter replaces the old one, and the TabLayout is linked again so its tabs
            // follow the new adapter.
            StudyTabsAdapter adapter = new StudyTabsAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);
        getWindow().setBackgroundDrawable(null);
        com.qualevia.common.bus.EventBus.getDefault().post(new CountValue(2));
    }
}
