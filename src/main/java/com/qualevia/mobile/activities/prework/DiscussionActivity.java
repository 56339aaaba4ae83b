/*
 * Shows the activity_discussion layout and nothing else; it binds no views and loads no data.
 */
package com.qualevia.mobile.activities.prework;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.online.R;

public class DiscussionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussion);
    }
}
