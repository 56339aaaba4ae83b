/*
 * Shows a list of search conditions in a dialog and reports the user's choice or cancellation over
 * the EventBus. onViewCreated reads the items and the preselected id from the arguments, puts an
 * id-0 row first when the list does not already start with one, and binds everything to a
 * single-choice list. Clicking a row posts SEARCH_CONDITION_SELECTED with that item and dismisses.
 * The cancel row, and onCancel for a system cancel, post SEARCH_CONDITION_CANCELED. onStart
 * resizes the window on each start: it is always full width, and it is either centred or pinned
 * below a top margin and stretched down to the screen bottom.
 */
package com.qualevia.mobile.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.qualevia.common.widgets.ExpandableHeightListView;
import com.qualevia.mobile.events.ViewEvent;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.IItem;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.views.adapters.ConditionAdapter2;
import com.qualevia.online.R;

import java.util.ArrayList;

import com.qualevia.common.bus.EventBus;
import com.mikepenz.materialize.util.UIUtils;

public class ConditionDialogFragment extends BaseRxFragment implements DialogInterface.OnShowListener {
    /**
     * Vertical offset in pixels. Above 0 it pins the dialog to the top at that offset; 0 or a
     * missing key centres it.
     */
    public final static String ARG_TOP_MARGIN = "top_margin";
    public final static String ARG_CONDITION_ITEMS = "condition_items";
    public final static String ARG_CONDITION_SELECTED = "condition_selected";
    /**
     * Read only in onCreateDialog and only when arguments exist; a missing key yields false, so
     * taps outside the dialog do not cancel it.
     */
    public final static String ARG_CANCELABLE_ON_TOUCH_OUTSIDE = "cancelable_on_touch_outside";
    private ExpandableHeightListView listView;
    private LinearLayout cancelLayout;
    private ArrayList<IItem> conditionItems;
    /**
     * Index into conditionItems of the row to pre-check; -1 means no id matched, so no row is
     * checked.
     */
    private int selectedPosition = -1;

    public static ConditionDialogFragment newInstance(Bundle args) {
        ConditionDialogFragment fragment = new ConditionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The listener set below routes the dialog's show callback to onShow.
        Dialog dialog = new Dialog(getActivity(), R.style.Condition_Dialog);
        if (args != null) {
            dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ON_TOUCH_OUTSIDE));

        }
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_condition, container, false);
    }


    @Override
    public void onDestroyView() {
        // Only under a retained instance is the dismiss message cleared, so the dialog does not
        // send its stored dismiss message while the view is torn down.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public DisplayMetrics getDisplayMetrics() {
        // Getting the screen display metrics
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED, null, null);
        EventBus.getDefault().post(viewEvent);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        getView();
    }

    /**
     * 设置弹窗的宽度、位置和高度
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // Worked example with a 1920 px screen height, a top margin of 300 and a 60 px status bar:
        // gravity TOP, y = 300 and height = 1920 - 300 - 60 = 1560, so the dialog fills the screen
        // from the margin down.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        int topMargin = getArguments().getInt(ARG_TOP_MARGIN, 0);
        if (topMargin > 0) {
            layoutParams.gravity = Gravity.TOP;
            layoutParams.y = topMargin;
            // Below KitKat the status bar height is taken as the top of the activity's visible
            // display frame; newer versions ask UIUtils for it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // take the top of the visible display frame as the status bar height
                Rect rectangle = new Rect();
                Window window = getActivity().getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int heightDiff = rectangle.top;
                layoutParams.height = this.getDisplayMetrics().heightPixels - topMargin - heightDiff;
            } else {
                layoutParams.height = this.getDisplayMetrics().heightPixels - topMargin - UIUtils.getStatusBarHeight(getActivity());

            }
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        conditionItems = (ArrayList<IItem>) getArguments().getSerializable(ARG_CONDITION_ITEMS);
        // The preselected id uses the plain key "id", not one of the ARG_ constants, and defaults
        // to 0, which matches the leading id-0 row.
        int id = getArguments().getInt("id", 0);
        if (conditionItems == null) {
            conditionItems = new ArrayList<IItem>();
        }

        // Ensures row 0 always has id 0. For example, items with ids [5, 7] become [0, 5, 7]; a
        // list already starting with id 0 is left as is.
        if (conditionItems.size() <= 0 || conditionItems.get(0).getId() != 0) {
            Item item = new Grade();
            item.id = 0;
            item.label = "全部";
            conditionItems.add(0, item);
        }


        // There is no break, so when several rows share the id, the last one wins.
        for (int i = 0, count = conditionItems.size(); i < count; i++) {
            if (id == conditionItems.get(i).getId()) {
                selectedPosition = i;
            }
        }

        listView = (ExpandableHeightListView) view.findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ConditionAdapter2 adapter = new ConditionAdapter2(conditionItems);
        listView.setAdapter(adapter);
        if (selectedPosition >= 0) {
            // Selection and checking are deferred by 200 ms after the adapter is set; the runnable
            // reads selectedPosition when it runs.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(selectedPosition);
                    listView.setItemChecked(selectedPosition, true);
                }
            }, 200);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The payload is the adapter's object at the clicked position, which is the IItem
                // itself and not just its id.
                ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_SELECTED, null, parent.getItemAtPosition(position));
                EventBus.getDefault().post(viewEvent);
                dismiss();
            }
        });
        cancelLayout = (LinearLayout) view.findViewById(R.id.click_cancel_dialog);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then posts the same cancel event that onCancel posts.
                dismiss();
                ViewEvent viewEvent = new ViewEvent(ViewEvent.ViewEventType.SEARCH_CONDITION_CANCELED, null, null);
                EventBus.getDefault().post(viewEvent);
            }
        });


    }



}
