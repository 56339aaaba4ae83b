/*
 * Gives dialog fragments one progress dialog, built on the first showProgress call and reused
 * after that, plus tip messages routed through a BaseActivity host.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;

import com.qualevia.mobile.activities.BaseActivity;
import com.qualevia.mobile.views.widgets.ProgressDialog;

public class BaseProgressFragment extends androidx.fragment.app.DialogFragment {

    protected ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void showMessage(String msg) {
        // Hosts that are not a BaseActivity drop the message without showing anything.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showTip(msg);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
