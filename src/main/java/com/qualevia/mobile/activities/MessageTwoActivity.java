package com.qualevia.mobile.activities;

import android.os.Bundle;

import com.qualevia.mobile.fragments.NewMessageFeagment;
import com.qualevia.online.R;

/**
 * The message list opened from the message icon of the "me" tab: a toolbar above
 * NewMessageFeagment, which loads, pages and opens the signed-in user's messages.
 */
public class MessageTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_two);
        getWindow().setBackgroundDrawable(null);
        // On a re-creation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new NewMessageFeagment())
                    .commit();
        }
    }

    @Override
    protected void initToolbar(Bundle savedInstanceState) {
        super.initToolbar(savedInstanceState);
        setNavigationIconAndTitleRes(R.drawable.title_back, R.string.title_activity_my_message);
    }
}
