package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualevia.mobile.util.DeviceUtils;
import com.qualevia.mobile.views.adapters.ShareGridAdapter;
import com.qualevia.online.R;

/**
 * Bottom-sheet dialog of the study-report share targets (Moments, WeChat, copy link). A tap on a
 * target posts a CLOUD_SHARE ViewEvent carrying the item; the host screen does the sharing.
 */
public class CloudShareFragment extends BaseDialogFragment {

    RecyclerView recyclerView;

    ShareGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_promotion, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new ShareGridAdapter(ShareGridAdapter.createShareItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog spans the bottom edge of the screen.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtils.getScreenSize(getActivity()).x;
        dialogWindow.setAttributes(lp);
    }
}
