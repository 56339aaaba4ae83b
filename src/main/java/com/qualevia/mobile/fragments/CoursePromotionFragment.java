/*
 * A bottom-anchored, screen-wide dialog without a title that shows share items in a four-column
 * grid. The factory packs a SchoolInfo into the arguments. The lifecycle callbacks then do the
 * work in order: onCreate sets the dialog style, onCreateView inflates the layout and binds views,
 * onViewCreated fills the grid, onStart resizes the window, and onDestroyView releases the
 * bindings.
 */
package com.qualevia.mobile.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualevia.mobile.model.SchoolInfo;
import com.qualevia.mobile.util.DeviceUtils;
import com.qualevia.mobile.views.adapters.ShareAdapter;
import com.qualevia.online.R;

public class CoursePromotionFragment extends MessageFragment{
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	ShareAdapter adapter;

	private Unbinder unbinder;

	public static final String KEY_PROMOTION = "PROMOTION";

	public CoursePromotionFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int style = STYLE_NO_TITLE; // dialog without title
		int theme = R.style.ActionSheetDialogStyle;
		// setStyle is called in onCreate so the style and theme are in place before the dialog is
		// built.
		setStyle(style, theme);
	}


	/**
	 * The SchoolInfo goes into the arguments bundle, so it is kept when the fragment is
	 * re-created.
	 */
	public static CoursePromotionFragment newInstance(SchoolInfo promotion) {
		CoursePromotionFragment fragment = new CoursePromotionFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_PROMOTION, promotion);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_promotion, container, false);
		// The Unbinder is kept so onDestroyView can clear the bound view fields.
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));

		adapter = new ShareAdapter(ShareAdapter.createShareItems());
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void onStart() {
		super.onStart();
		// The window is changed in onStart because by then the dialog and its window exist.
		Window dialogWindow = getDialog().getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Using the screen's x size makes the sheet span the full width, and setAttributes applies
		// the edited params back to the window.
		lp.width = DeviceUtils.getScreenSize(getActivity()).x;
        dialogWindow.setAttributes(lp);

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}


}
