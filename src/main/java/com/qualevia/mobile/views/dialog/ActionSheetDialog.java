/*
 * Bottom-anchored action sheet. The constructor captures the display and a layout inflater.
 * build() inflates the sheet layout and creates the Dialog, and the chained setters record a title
 * and a list of SheetItem entries. show() turns those entries into row views and then displays the
 * dialog. build() must run before setTitle, setCancelable, setCanceledOnTouchOutside or show,
 * because those use the views and dialog it creates; a row click reports its 1-based position to
 * its listener and closes the sheet when the listener asks.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualevia.online.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 类似iOS风格的ActionSheet
 *
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /**
     * Set by setTitle and read by addItemViews to pick row backgrounds; nothing sets it back to
     * false.
     */
    private boolean showTitle = false;
    /**
     * Stays null until the first addItem or addCheckableItem call; addItemViews treats null and
     * empty alike.
     */
    private List<SheetItem> sheetItemList;
    private Display display;

    /**
     * Open-state flag kept beside the Dialog's own; set in show() and cleared in dismiss().
     */
    private boolean showing = false;
    private LayoutInflater inflater;
    // Constructor, get ActionSheet context
    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = LayoutInflater.from(context);
    }
    // Build the main dialog
    public ActionSheetDialog build() {
        // Inflated with a null parent; the view is attached later through dialog.setContentView.
        View view = inflater.inflate(R.layout.view_actionsheet, null);
        // Gets a custom layout to set the width of view
        view.setMinimumWidth(display.getWidth());
        // Get the scroll container of the items
        sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
        // Get the layout holding the item views
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        // Get the title
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Get the cancel button
        txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
        // The cancel button dismisses the dialog
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Define the dialog and set to display view
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Get a Dialog of Window parameters
        Window dialogWindow = dialog.getWindow();
        // Pins the sheet to the bottom edge on the start side; the minimum width set above makes
        // the content as wide as the display.
        dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM); // dialog below
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.horizontalMargin=10f;
        return this;
    }

    /**
     * The showing flag is cleared only on this path. isShowing() also asks the Dialog, so a sheet
     * closed by back or an outside tap reads as closed.
     */
    public void dismiss() {
        // The isShowing() check makes a repeated dismiss, or one on a sheet that is not open, do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            showing = false;
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return showing && dialog != null && dialog.isShowing();
    }
    // Set whether you can cancel
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }
    // Set clicking the outside to cancel
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }
    // Set title the dialog
    public ActionSheetDialog setTitle(String title) {
        // Besides showing the text, this changes row styling: with a title above, the first row
        // gets no top-corner background.
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }
    // Set list items
    public ActionSheetDialog addItem(String name, ItemColor color, OnItemClickListener itemListener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        sheetItemList.add(new SheetItem(name, color, itemListener));
        return this;
    }

    /**
     * Same as addItem, except that a true checkable flag makes the row's check image visible.
     */
    public ActionSheetDialog addCheckableItem(String name, ItemColor color, OnItemClickListener itemListener,boolean checkable) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<>();
        }
        sheetItemList.add(new SheetItem(name, color, itemListener,checkable));
        return this;
    }

    // Add the item views to the list
    private void addItemViews() {
        // With no items, nothing is added and the sheet holds only the title and cancel views.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }

        int size = sheetItemList.size();

        // With seven or more items, the scroll container's height is capped at half the display
        // height, e.g. 960 px on a 1920 px tall display, and the rows scroll within it.
        if (size >= 7) {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) sLayout_content
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            sLayout_content.setLayoutParams(params);
        }

        // The loop counts from 1 so that index is also the position handed to onItemClick; item i
        // is read from list slot i - 1.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = sheetItemList.get(i - 1);
            String strItem = sheetItem.text;
            ItemColor color = sheetItem.color;
            boolean checkable = sheetItem.checkable;
            final OnItemClickListener listener = sheetItem.listener;

            View itemView = inflater.inflate(R.layout.item_actionsheetdialog, null);

            TextView txt_item_content = (TextView) itemView.findViewById(R.id.item_content);
            View divider_line = itemView.findViewById(R.id.divider_line);
            ImageView iv_select = (ImageView) itemView.findViewById(R.id.item_check);
            txt_item_content.setText(strItem);
            if(checkable){
                iv_select.setVisibility(View.VISIBLE);
            }
            // A single row gets the plain background under a title and the fully rounded shape
            // without one. With several rows and a title, every row but the last gets the plain
            // background and a divider, and the last gets bottom corners. Without a title, the
            // first row also gets top corners. Example, 3 rows and no title: row 1 top corners
            // plus divider, row 2 plain plus divider, row 3 bottom corners.
            if (size == 1) {
                if(showTitle){
                    itemView.setBackgroundResource(R.drawable.item_background);
                }else{
                    itemView.setBackgroundResource(R.drawable.item_shape_background);
                }
            } else {
                if(showTitle){
                    if (index >= 1 && index < size ) {
                        itemView.setBackgroundResource(R.drawable.item_background);
                        divider_line.setVisibility(View.VISIBLE);
                    }else{
                        itemView.setBackgroundResource(R.drawable.item_shape_bottom_corner_background);
                    }
                }else{
                    if (index == 1 ) {
                        itemView.setBackgroundResource(R.drawable.item_shape_top_corner_background);
                        divider_line.setVisibility(View.VISIBLE);
                    }else if(index < size ){
                        itemView.setBackgroundResource(R.drawable.item_background);
                        divider_line.setVisibility(View.VISIBLE);
                    }else{
                        itemView.setBackgroundResource(R.drawable.item_shape_bottom_corner_background);
                    }

                }

            }

            // A null ItemColor falls back to Blue's value.
            if(color== null){
                txt_item_content.setTextColor(Color.parseColor(ItemColor.Blue.getColorValue()));
            }else{
                txt_item_content.setTextColor(Color.parseColor(color.getColorValue()));
            }


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the row does nothing on click: no callback and no
                    // dismiss.
                    if(listener!=null) {
                        listener.onItemClick(index);

                        // Asked after the callback; returning false leaves the sheet open.
                        if (listener.shouldDismissOnClick()) {
                            dismiss();
                        }
                    }
                }
            });

            // Converts 45 dp to pixels with rounding: density 3.0 gives 45 * 3 + 0.5 = 135.5, cast
            // to 135.
            int itemHeight = (int)(45 * context.getResources().getDisplayMetrics().density + 0.5f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            itemView.setLayoutParams(layoutParams);

            lLayout_content.addView(itemView);
        }
    }

    public void show() {
        // Rows are built here, just before display, so they cover every item added up to this
        // call; each call inflates and appends one row per item.
        addItemViews();
        dialog.show();
        // Set after dialog.show(), so isShowing() reads false until the Dialog has been shown.
        showing = true;
    }

    /**
     * Row callback contract: onItemClick receives the 1-based position, then shouldDismissOnClick
     * decides whether the sheet closes.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        boolean shouldDismissOnClick();
    }

    /**
     * Holder read by addItemViews; the three-argument constructor leaves checkable false.
     */
    public class SheetItem {
        String text;
        ItemColor color;
        boolean checkable;
        OnItemClickListener listener;

        public SheetItem(String text, ItemColor color,OnItemClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener=listener;
        }

        public SheetItem(String text, ItemColor color,OnItemClickListener listener,boolean checkable) {
            this.text = text;
            this.color = color;
            this.listener=listener;
            this.checkable=checkable;
        }

    }

    public enum ItemColor{
        /**
         * Each constant holds a hex color string that addItemViews passes to Color.parseColor when
         * it styles a row.
         */
        Blue("#037BFF"),Red("#FD4A2E"),Writh("#000000");

        private String colorValue;

        ItemColor(String value){
            this.colorValue = value;
        }

        public String getColorValue() {
            return colorValue;
        }

        public void setColorValue(String editTextColorValue) {
            this.colorValue = editTextColorValue;
        }
    }
}
