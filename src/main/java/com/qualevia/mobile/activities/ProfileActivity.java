/*
 * Hosts the signed-in user's profile in three tabs and shows a coin dialog whenever the user's
 * coin total goes up. onCreate takes a deep-copied snapshot of the session user and, if a user
 * exists, sets up the pager and tabs and refreshes the user from the server. The refresh stores
 * the fresh user and posts USER_INFO_CHANGE. onStatusEvent compares that against the snapshot and
 * then replaces the snapshot. Activity results are forwarded to the fragment on the current tab.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.qualevia.common.bus.EventBus;

import com.qualevia.mobile.events.CountValue;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.fragments.AccountManagementFragment;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.mobile.fragments.PersonBasicInfoFragment;
import com.qualevia.mobile.fragments.PersonPortfolioFragment;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.FragmentListPagerAdapter;
import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ProfileActivity extends BaseActivity {

    /**
     * This field and tabLayout are found in initToolbar, and onCreate uses them right after
     * setContentView, so they must already be set by then.
     */
    ViewPager viewPager;

    TabLayout tabLayout;

    //fragments
    List<BaseFragment> fragments = new ArrayList<>();

    FragmentListPagerAdapter tabAdapter;

    /**
     * Deep-copied snapshot used to measure coin gains, so later changes to the session user do not
     * alter it.
     */
    User currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        currentUser = SessionManager.getInstance().getUser() == null ? null
                : SessionManager.getInstance().getUser().deepCopy();
        if (SessionManager.getInstance().hasUser()) {
            tabAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), buildFragments());
            viewPager.setAdapter(tabAdapter);
            // A limit of 2 with three pages keeps every page alive, whichever tab is current.
            viewPager.setOffscreenPageLimit(2);
            tabLayout.setupWithViewPager(viewPager);

            //刷新个人信息
            ApiRequests.getUserInfo(SessionManager.getInstance().getUser().user_id)
                    .compose(bindSchedulers())
                    .subscribe(new Subscriber<User>() {

                        @Override
                        public void onError(Throwable e) {
                            showTip(e.getMessage());
                        }

                        @Override
                        public void onNext(User user) {
                            // The server's copy replaces the session user, and the posted event
                            // then makes onStatusEvent compare coin totals.
                            SessionManager.getInstance().setUser(user);
                            EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
        // Posted on every creation, whether or not a user is signed in.
        EventBus.getDefault().post(new CountValue(1));
    }

    private List<BaseFragment> buildFragments() {
        // Cleared first so a rebuild does not duplicate pages. The add order sets the tabs: basic
        // info 0, portfolio 1, account management 2.
        fragments.clear();
        PersonBasicInfoFragment basicInfoFragment = PersonBasicInfoFragment.newInstance();
        AccountManagementFragment accountManagementFragment = AccountManagementFragment.newInstance();
        PersonPortfolioFragment personPortfolioFragment = PersonPortfolioFragment.newInstance();
        fragments.add(basicInfoFragment);
        fragments.add(personPortfolioFragment);
        fragments.add(accountManagementFragment);
        return fragments;
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setTitleRes(R.string.title_activity_profile);
        setNavigationIcon(R.drawable.title_back);
        tabLayout = (TabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }


    @Override
    public void onStatusEvent(StatusEvent event) {
        super.onStatusEvent(event);
        //更新获取的典典
        if (event.type == StatusEvent.StatusType.USER_INFO_CHANGE) {
            // For example, with a snapshot of 50 coins and a session total of 60, the dialog shows
            // 10. The snapshot then becomes the new user, so the next event only counts further
            // gains.
            User user = SessionManager.getInstance().getUser().deepCopy();
            if (currentUser.total_coin < user.total_coin) {
                showCoinsDialog(user.total_coin - currentUser.total_coin, 3);
            }
            currentUser = user;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only the fragment on the current tab receives the result. tabAdapter is null when no user
       // was signed in, and then nothing is forwarded.
       if (tabAdapter != null)
        tabAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }
}
