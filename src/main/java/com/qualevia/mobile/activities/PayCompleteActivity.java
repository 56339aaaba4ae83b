/*
 * Shows the current user's VIP expiry date, fetched from the server when the toolbar is set up and
 * formatted as yyyy-MM-dd. The take-course action posts a TAKE_COURSE_CLICK ViewEvent and then
 * closes the screen.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.ApiRequests;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.online.R;

import rx.Subscriber;

public class PayCompleteActivity extends BaseActivity {


    @BindView(R.id.vip_period)
    TextView vipPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_complete);

    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIcon(R.drawable.title_back);


        // A user must be logged in, because user_id is read from getCurrentUser() directly. Errors
        // are ignored, so on failure vipPeriod keeps its layout text.
        ApiRequests.getUserInfo(UserManager.getInstance().getCurrentUser().user_id)
                .compose(this.<User>bindSchedulers())
                .subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(User user) {
                        showVipPeriod(user);
                    }
                });


    }

    public void showVipPeriod(User user) {
        vipPeriod.setText("您的会员有效期到 " + DateUtils.formatDate(user.vip_time, "yyyy-MM-dd"));
    }

    /**
     * The event is posted before finish, so whatever listens on the bus handles the next step
     * after this screen closes.
     */
    public void takeCourse(View view){
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
        finish();
    }


}
