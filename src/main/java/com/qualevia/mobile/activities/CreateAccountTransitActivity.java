/*
 * Offers a user arriving with social-login details two paths: create a new account or bind to an
 * existing one, passing along the OauthInfo received in the launching intent. The bind path picks
 * the platform-specific user ID from that info and hands it, with the platform code, to the bind
 * screen. The screen closes itself on its back link or when an enabled FlagEvent arrives over the
 * app event bus.
 */
package com.qualevia.mobile.activities;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.models.OauthInfo;
import com.qualevia.online.R;

public class CreateAccountTransitActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    /**
     * Intent extra key under which the caller puts a serializable OauthInfo; onCreate reads it
     * once.
     */
    public static final String EXTRA_OAUTH_INFO="oauthinfo_info";
    @BindView(R.id.create_account_btn)
    TextView createAccountBtn;
    @BindView(R.id.bind_account_btn)
    TextView bindAccountBtn;
    @BindView(R.id.tv_back)
    TextView tvBack;


    OauthInfo oauthInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account_transit);
        // Binding must follow setContentView so the required views already exist in the window.
        ButterKnife.bind(this);
        oauthInfo= (OauthInfo) getIntent().getSerializableExtra(EXTRA_OAUTH_INFO);
        createAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.getInstance().openCreateAccount(CreateAccountTransitActivity.this,oauthInfo);
            }
        });
        bindAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 = QQ, 5 = Weibo, 4 = WeChat
                String id="";
                // Any platform code other than these three leaves id at its initial value and
                // still opens the bind screen with it.
                if(oauthInfo.platform==3){
                    id=oauthInfo.qq_id;
                }else if(oauthInfo.platform==5){
                    id=oauthInfo.weibo_id;
                }else if(oauthInfo.platform==4){
                    id=oauthInfo.weixin_id;
                }
                ActivityLauncher.getInstance().openBindAccount(CreateAccountTransitActivity.this,id,oauthInfo.platform);
            }
        });
        // underline the back link
        tvBack.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // bindToLifecycle ends this subscription with the activity's lifecycle, and observeOn
        // moves delivery to the main thread so finish is called on the UI thread.
        com.qualevia.common.bus.EventBus.getDefault()
                .toObservable(FlagEvent.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<FlagEvent>() {
                    @Override
                    public void call(FlagEvent flagEvent) {
                        if(flagEvent.enabled){
                            finish();
                        }
                    }
                });
    }
}
