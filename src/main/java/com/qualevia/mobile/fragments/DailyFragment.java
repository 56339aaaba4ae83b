/*
 * Shows a daily page with a go button whose click depends on the session. A signed-in user whose
 * is_vip is 0 gets the customer service dialog, and with no signed-in user the login screen opens.
 * Any other signed-in user's click does nothing.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualevia.mobile.managers.ActivityLauncher;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.online.R;

public class DailyFragment extends BaseFragment {

    private TextView goButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.daily_fragment, container, false);
        // The button is looked up here so onViewCreated can attach its click listener.
        goButton = (TextView) rootView.findViewById(R.id.tv_go);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManager.getInstance().hasUser()) {
                    if (SessionManager.getInstance().getUser().is_vip == 0) {
                        showCustomerServiceDialog();
                    }
                } else {
                    ActivityLauncher.getInstance().openLogin(getActivity());
                }
            }
        });

    }
}
