/*
 * Shows the order passed in the launching intent as two scan-to-pay pages in a tabbed ViewPager,
 * and closes itself once the payment is confirmed. initToolbar reads the order, gives it to both
 * fragments, attaches the adapter and tabs, and then wires up two listeners. Each page switch asks
 * the server whether the order's body has been paid. On true, it opens PayCompleteActivity and
 * posts PendingIndex(0) on the event bus. The bus subscription set up in the same method reacts to
 * a current of 0 by showing a tip and finishing this screen.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;
import common.logging.core.DebugLog;

import com.qualevia.mobile.events.PendingIndex;
import com.qualevia.mobile.fragments.BaseFragment;
import com.qualevia.mobile.fragments.PayWxScanCodeFragment;
import com.qualevia.mobile.fragments.PayZfbScanCodeFragment;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.views.adapters.FragmentTabAdapter2;
import com.qualevia.online.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 微信和支付宝扫一扫支付
 */
public class PayScanCodeActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller must put a Serializable PaymentBase, because
     * initToolbar casts the extra to that type.
     */
    public static final String EXTRA_ORDER = "ORDER";

    @BindView(R.id.viewpagertab)
    TabLayout viewpagertab;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * The order shared by both fragments and used as the verification key whenever the page
     * changes.
     */
    PaymentBase orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_scan_code);

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);
        // The order must be read before buildFragments runs, because each fragment's newInstance
        // receives it.
        orderInfo = (PaymentBase) getIntent().getSerializableExtra(EXTRA_ORDER);
        // This uses viewPager and viewpagertab, so the view bindings must already be in place when
        // initToolbar runs.
        viewPager.setAdapter(new PayPagerAdapter(getSupportFragmentManager(), buildFragments()));
        viewpagertab.setupWithViewPager(viewPager);

        // Composed with bindToLifecycle, so the subscription's lifetime follows this activity
        // rather than the global bus.
        EventBus.getDefault().toObservable(PendingIndex.class).compose(bindToLifecycle())
                .subscribe(new Action1<PendingIndex>() {
                    @Override
                    public void call(PendingIndex pendingIndex) {
                        // Only an index of 0 closes the screen, and any other value is ignored.
                        // This activity posts exactly that value itself once verification
                        // succeeds.
                        if (pendingIndex.current == 0) {//支付成功
                            showTip("");
                            finish();
                        }
                    }
                });

        //设置页面滚动监听就可以用来监听订单的支付状态了
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时验证一下订单的支付成功与否
                ApiRequests.verifyCode(orderInfo.body)
                        .compose(bindSchedulers())
                        .subscribe(new Subscriber<Boolean>() {

                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged, so a failed check is not retried until
                                // the next page switch.
                                DebugLog.log(e.getMessage());
                            }

                            @Override
                            public void onNext(Boolean success) {
                                if (success) {
                                    Intent completeIntent = new Intent(PayScanCodeActivity.this, PayCompleteActivity.class);
                                    startActivity(completeIntent);
                                    // The event is posted after starting the completion screen, so
                                    // the subscriber above finishes this activity and leaves
                                    // PayCompleteActivity on top.
                                    EventBus.getDefault().post(new PendingIndex(0));
                                }
                            }
                        });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * List order fixes the tab order: the Wx fragment is at position 0 and the Zfb fragment is at
     * position 1.
     */
    private List<BaseFragment> buildFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        PayWxScanCodeFragment payWxScanCodeFragment = PayWxScanCodeFragment.newInstance(orderInfo);
        PayZfbScanCodeFragment payZfbScanCodeFragment = PayZfbScanCodeFragment.newInstance(orderInfo);
        fragments.add(payWxScanCodeFragment);
        fragments.add(payZfbScanCodeFragment);
        return fragments;
    }

    /**
     * Serves a fixed fragment list to the pager and takes each tab's title from the fragment's own
     * getTitle.
     */
    public class PayPagerAdapter extends FragmentTabAdapter2 {
        private List<BaseFragment> fragments;

        public PayPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
    }
}
