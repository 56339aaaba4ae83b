/*
 * Shows a four-page swipeable introduction and, from its last page, hands over to grade selection.
 * initViews wires a ViewPager to an inner adapter that inflates one layout per page from
 * layoutIds, plus a page listener that shows the start button only on the last page. Tapping start
 * opens GradeSetActivity, stores key_first_launch as false and finishes this screen.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualevia.online.R;

public class GuideActivity extends AppCompatActivity {
    /**
     * Page order of the guide; getCount and instantiateItem both read this array, so its length
     * sets the page count.
     */
    public static final Integer[] layoutIds = {
            R.layout.activity_guide_one, R.layout.activity_guide_two, R.layout.activity_guide_three,
            R.layout.activity_guide_four};
    ViewPager guidePager;
    private TextView startButton;
    private LinearLayout dotsContainer;

    protected void initViews() {

        guidePager = (ViewPager) findViewById(R.id.guide_viewpager);
        startButton = (TextView) findViewById(R.id.start);
        // Keeps one page on each side of the current one inflated.
        guidePager.setOffscreenPageLimit(1);
        guidePager.setAdapter(new GuidePagerAdapter());
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuideActivity.this, GradeSetActivity.class);
                GuideActivity.this.startActivity(intent);
                GuideActivity.this.overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
                // Order: start the next screen, record that the first launch is done, then finish
                // so Back does not return here.
                common.lib.core.util.PrefsUtils.put(GuideActivity.this,
                        "key_first_launch", false, "QualeVia_Prefs");
                GuideActivity.this.finish();
            }
        });

        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the last of the four layouts; adding a page to layoutIds without
                // changing this number leaves the button on the wrong page. Until the first page
                // change the button keeps the visibility set by the layout.
                if (position == 3) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        // Clears the window background once the content view is set.
        getWindow().setBackgroundDrawable(null);
    }

    public class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return layoutIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Inflates the layout for position without a parent, adds it to the pager and returns the
         * view itself as the page key; isViewFromObject matches by identity and destroyItem
         * removes that same view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View guideView = LayoutInflater.from(GuideActivity.this).inflate(layoutIds[position], null);
            container.addView(guideView);
            return guideView;
        }
    }


}
