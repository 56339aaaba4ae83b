package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.qualevia.common.bus.EventBus;
import common.app.base.utils.DateUtils;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.model.Lesson;
import com.qualevia.mobile.services.RemoteApi;
import com.qualevia.mobile.managers.UserManager;
import com.qualevia.online.R;

import rx.Subscriber;

/**
 * Shown after a scan-code payment is confirmed. It fetches the current user's info to display the
 * membership end date.
 */
public class PayCompleteActivity extends BaseActivity {


    @Bind(R.id.vip_period)
    TextView vipPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_complete);

    }

    @Override
    protected void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setNavigationIcon2(R.drawable.title_back);


        // Requires a logged-in user. Errors are ignored, so vipPeriod keeps its layout text.
        RemoteApi.getUserInfo(UserManager.getInstance().getCurrentUser().id)
                .a(getLifecycleTransformer())
                .b(new Subscriber<Lesson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Lesson lesson) {
                        showVipPeriod(lesson);
                    }
                });


    }

    public void showVipPeriod(Lesson lesson) {
        vipPeriod.setText("您的会员有效期到 " + DateUtils.formatDate(lesson.startDate, "yyyy-MM-dd"));
    }

    public void takeCourse(View view){
        // Posted before finish, so listeners receive TAKE_COURSE_CLICK as this screen closes.
        EventBus.getDefault().post(new ViewEvent(ViewEvent.ViewEventType.TAKE_COURSE_CLICK));
        finish();
    }


}
