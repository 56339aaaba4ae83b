package com.qualevia.mobile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualevia.online.R;

/**
 * Last step of the first launch, after GradeSetActivity has saved the grade. The start button
 * opens HomeActivity.
 */
public class EndSetActivity extends AppCompatActivity {
    @BindView(R.id.tv_start)
    TextView tvStart;

    @OnClick(R.id.tv_start)
    public void onViewClicked() {
        Intent intent = new Intent(EndSetActivity.this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        // Finishing drops the set-up screens from the back stack, so back on the home screen
        // leaves the app.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_end_set);
        ButterKnife.bind(this);
    }
}
