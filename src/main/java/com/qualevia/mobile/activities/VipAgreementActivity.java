/*
 * Shows one of two membership agreement pages in a WebView, chosen by the "type" intent extra,
 * under a toolbar whose back button closes the screen.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.online.R;

public class VipAgreementActivity extends BaseActivity {


    @BindView(R.id.vip_agreement)
    WebView vipAgreement;
    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.re_vipAgreement)
    RelativeLayout reVipAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_agreement);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        //初始化数据
        Intent inetnt = getIntent();
        // A missing extra defaults to 1, the first agreement.
        int type = inetnt.getIntExtra("type",1);

        //初始化toolbar
        setNavigationIcon(R.drawable.title_back);

        // Any type other than 1 or 2 loads no page and leaves the title and background as the
        // layout defines them.
        if (type == 1){
            //title
            newToolbarTitle.setText("爱学堂会员服务协议");
            reVipAgreement.setBackgroundResource(R.drawable.toobar_shape);

            vipAgreement.loadUrl("file:///android_asset/vip_agreement.html");
        }else if (type == 2){
            newToolbarTitle.setText("云课堂会员服务协议");
            // Type 2 uses a plain colour background, where type 1 uses a drawable.
            reVipAgreement.setBackgroundColor(this.getResources().getColor(R.color.cloud_backgroud));
            vipAgreement.loadUrl("file:///android_asset/cloud_vip_agreement.html");
        };

    }


    @OnClick({R.id.new_toolbar_back})
    public void onViewClicked() {
        finish();
    }
}
