/*
 * Makes a span that opens a policy page in WebViewActivity when tapped and draws itself as
 * colored, underlined link text. The tap sends a title and a URL built on ApiUrls.apiNewBaseUrl.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.qualevia.mobile.activities.WebViewActivity;
import com.qualevia.mobile.utils.ApiUrls;

public class AgreementLinkSpan extends ClickableSpan {

    private Context context;
    /**
     * Chooses the page: 1 opens the privacy policy, and any other value opens the registration
     * agreement.
     */
    private int type;


    public AgreementLinkSpan(Context context, int type) {
        this.context=context;
        this.type=type;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent=new Intent(context, WebViewActivity.class);
        if(type==1){
            intent.putExtra("text", "《晨光课苑隐私政策》");
            // The page path is appended straight to the base URL, so that base must end with a
            // separator.
            intent.putExtra("WEBVIEW_URL", ApiUrls.apiNewBaseUrl+"privacyPolicy");
        }else{
            intent.putExtra("text", "《晨光课苑用户注册协议》");
            intent.putExtra("WEBVIEW_URL", ApiUrls.apiNewBaseUrl+"registerPolicy");
        }
        context.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // The parent call first applies the default link styling. Then the color and underline set
        // here replace it.
        ds.setColor(Color.parseColor("#ca2b27"));
        ds.setUnderlineText(true);
    }

}
