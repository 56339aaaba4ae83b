/*
 * Shows a launch screen for 1.5 seconds, then opens the guide screen on first launch or the home
 * screen otherwise, and closes itself.
 */
package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import common.lib.core.util.PrefsUtils;

import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class LaunchActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindToLifecycle drops the timer if the activity is destroyed first, so no navigation
        // fires from a dead activity; the callback runs on the main thread.
        rx.Observable.timer(1500, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onDelayFinished(aLong);
                    }

                    private void onDelayFinished(Long aLong) {
                        // A missing key defaults to true, so a fresh install sees the guide.
                        if (PrefsUtils.getBoolean(LaunchActivity.this, "key_first_launch", "QualeVia_Prefs",true)){
                            Intent intent = new Intent(LaunchActivity.this, GuideActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(LaunchActivity.this, HomeActivity.class);
                            // Only the push_key bundle is forwarded; other launch extras are
                            // dropped.
                            if (getIntent().getBundleExtra("push_key")!=null){
                                intent.putExtra("push_key",getIntent().getBundleExtra("push_key"));
                            }

                            startActivity(intent);
                        }

                        // Closes the launch screen so Back from the next screen does not return to
                        // it.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
