/*
 * A page that only shows the activity's title in its own toolbar and closes from the back button.
 */
package com.qualevia.mobile.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualevia.online.R;

/**
 * A plain page under its own toolbar: a back button and a title.
 */
public class TextActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // getTitle gives the activity's label unless setTitle changed it. No bind call appears
        // here, so newToolbarTitle must already be bound when setContentView returns.
        newToolbarTitle.setText(getTitle());
    }

    @OnClick({R.id.new_toolbar_back})
    public void onViewClicked() {
        finish();
    }
}
