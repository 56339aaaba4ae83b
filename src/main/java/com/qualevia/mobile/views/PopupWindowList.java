/*
 * Shows a tap-to-pick list of strings in a PopupWindow beside an anchor view. The window and its
 * ListView are built on the first show() and reused by later calls. The adapter reads the items
 * list held here, so setItems() only needs to refill it and notify. setAnchorView() must come
 * before show(). Where the pop-up goes depends on an estimated height of 48dp per row.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small pop-up menu of text items shown next to an anchor view (below it, or above it when there
 * is no room below). A tap on an item goes to the OnItemClickListener.
 */
public class PopupWindowList {

    private final Context context;
    /**
     * The ArrayAdapter built in show() is given this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private final List<String> items = new ArrayList<>();
    private View anchorView;
    /**
     * Stored so a value set before the first show() is still applied when the window is created.
     */
    private boolean focusable = true;
    private AdapterView.OnItemClickListener onItemClickListener;
    private PopupWindow popupWindow;
    private ListView listView;

    public PopupWindowList(Context context) {
        this.context = context;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        // A null argument leaves the menu empty.
        if (items != null) {
            this.items.addAll(items);
        }
        // Before the first show() there is no ListView; the adapter will see the current items
        // when it is built.
        if (listView != null) {
            ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        if (popupWindow != null) {
            popupWindow.setFocusable(focusable);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show() {
        if (anchorView == null) {
            throw new IllegalStateException("PopupWindowList needs an anchor view before show()");
        }
        // Converts the dp sizes below into pixels; at density 3 the 120dp width becomes 360px.
        float density = context.getResources().getDisplayMetrics().density;
        if (popupWindow == null) {
            listView = new ListView(context);
            listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base adapter builds the simple_list_item_1 text row; it is recoloured
                    // white and centred for the dark background.
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(Color.WHITE);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            listView.setDivider(new ColorDrawable(0x33FFFFFF));
            listView.setDividerHeight(1);
            // Reads the listener field at tap time, so a listener set after the window exists
            // still receives taps.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6333333);
            background.setCornerRadius(6 * density);
            popupWindow = new PopupWindow(listView, (int) (120 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(background);
            // With a background drawable set, a touch outside the window closes it.
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setFocusable(focusable);
        int itemHeight = (int) (48 * density);
        // Estimated height: dividers and the row's real height are not measured. Example: 3 items
        // at density 2 give 96 × 3 = 288px.
        int popupHeight = itemHeight * items.size();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Centres the pop-up on the anchor. An anchor 200px wide under a 360px pop-up gives (200 −
        // 360) / 2 = −80.
        int xOffset = (anchorView.getWidth() - popupWindow.getWidth()) / 2;
        // Anchor top 1700, height 100, pop-up 288, screen 1920: 2088 > 1920, so y is −388 and the
        // pop-up's bottom lands on the anchor's top.
        if (location[1] + anchorView.getHeight() + popupHeight > screenHeight) {
            popupWindow.showAsDropDown(anchorView, xOffset, -(anchorView.getHeight() + popupHeight));
        } else {
            popupWindow.showAsDropDown(anchorView, xOffset, 0);
        }
    }

    /**
     * Safe to call before show() or when already closed; it does nothing then.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
