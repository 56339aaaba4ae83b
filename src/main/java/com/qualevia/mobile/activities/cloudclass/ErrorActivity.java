/*
 * Displays a fixed result screen whose two back controls, the toolbar arrow and a text button,
 * both close the activity. Its views are bound in onCreate and nothing else is loaded.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.online.R;

public class ErrorActivity extends BaseActivity {

    @BindView(R.id.new_toolbar_back)
    ImageView newToolbarBack;
    @BindView(R.id.new_toolbar_title)
    TextView newToolbarTitle;
    @BindView(R.id.succeed_img)
    ImageView succeedImg;
    @BindView(R.id.succeed_text)
    TextView succeedText;
    @BindView(R.id.back)
    TextView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);
    }

    /**
     * Both ids lead to finish(). Any other view id passed in falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.new_toolbar_back,R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_toolbar_back:
                finish();
                break;
        }
    }
}
