package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.views.widgets.ProgressDialog;

/**
 * Base for fragments that show a ProgressDialog and pass messages to a BaseActivity host.
 */
public class BaseProgressFragment extends androidx.fragment.app.c_2 {

    protected ProgressDialog progressDialog;


    @Override
    public void X0(Bundle savedInstanceState) {
        super.X0(savedInstanceState);
    }


    /**
     * The dialog is created on first use and reused on later calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(v());
        }
        progressDialog.show();
    }

    /**
     * The message is dropped when the host is not a BaseActivity.
     */
    public void showMessage(String msg) {
        if (v() instanceof BaseActivity) {
            ((BaseActivity) v()).showTip(msg);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
