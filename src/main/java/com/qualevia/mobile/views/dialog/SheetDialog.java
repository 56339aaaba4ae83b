/*
 * Builds a bottom-anchored action sheet. The addSheetItem methods collect items as SheetItem
 * records, and rows are created from them only when show() runs. builder() must be called before
 * setTitle, setCancelable or show, since it inflates the sheet, wires the cancel label and creates
 * the Dialog. setSheetItems picks each row's background from its position and from whether a title
 * is shown, and caps the list height when there are many items. A row click calls the item's
 * listener with the row index and closes the sheet if that listener's shouldDismiss returns true.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
 * <p>
 * Description: 自定义dialog
 */
public class SheetDialog {

    private Context context;
    private Dialog dialog;
    private TextView titleView, cancelView;
    private LinearLayout contentLayout;
    private ScrollView contentScroll;

    private Display display;
    private LayoutInflater inflater;

    /**
     * Set by setTitle; it changes which row backgrounds are used, so setTitle has to be called
     * before show().
     */
    private boolean titleShown = false;
    private List<SheetItem> items;

    /**
     * Tracks show and dismiss calls made through this class; isShowing needs both this flag and
     * the Dialog to report showing, so closing by back press or outside touch leaves the flag true
     * while isShowing returns false.
     */
    private boolean shown = false;

    public enum SheetColor {
        /**
         * The hex strings are parsed with Color.parseColor when rows are built.
         */
        Blue("#037BFF"), Red("#FD4A2E"), Writh("#666666");
        private String hex;

        SheetColor(String hex) {
            this.hex = hex;
        }

        public String getHex() {
            return hex;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }
    }

    public interface OnSheetItemClickListener {
        void onItemClick(int which);

        /**
         * Queried right after onItemClick to decide whether the sheet closes.
         */
        boolean shouldDismiss();
    }

    /**
     * Plain record of one row; the three-argument constructor leaves checked false.
     */
    public class SheetItem {
        String text;
        SheetColor color;
        boolean checked;
        OnSheetItemClickListener listener;

        public SheetItem(String text, SheetColor color,
                         OnSheetItemClickListener listener) {
            super();
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        public SheetItem(String text, SheetColor color,
                         OnSheetItemClickListener listener, boolean checked) {
            super();
            this.text = text;
            this.color = color;
            this.listener = listener;
            this.checked = checked;
        }
    }

    public SheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is created on the first add, and insertion order becomes the row index passed back
     * to listeners.
     */
    public SheetDialog addSheetItem(String title, SheetColor color,
                             OnSheetItemClickListener listener) {
        if (items == null)
            items = new ArrayList<SheetItem>();
        items.add(new SheetItem(title, color, listener));
        return this;
    }


    public SheetDialog addSheetItem(String title, SheetColor color, OnSheetItemClickListener listener, boolean checked) {
        if (items == null)
            items = new ArrayList<SheetItem>();
        items.add(new SheetItem(title, color, listener,checked));
        return this;
    }
    
    public SheetDialog builder() {
        View view = inflater.inflate(R.layout.view_asheet, null);
        // A minimum width equal to the display width makes the sheet span the screen.
        view.setMinimumWidth(display.getWidth());

        contentScroll = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Anchors the sheet to the bottom-start edge of the screen.
        window.setGravity(Gravity.START | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
        lp.horizontalMargin = 10;
        

        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            shown = false;
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return shown && dialog != null && dialog.isShowing();
    }

    public SheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public SheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    /**
     * Every title shares the same color and listener, and the listener tells rows apart by the
     * index it receives; that index counts all items added so far, not only this list.
     */
    public SheetDialog addSheetItems(List<String> title, SheetColor color, OnSheetItemClickListener listener) {
        if (items == null)
            items = new ArrayList<SheetItem>();
        for(int i = 0 ;i< title.size();i++){
            items.add(new SheetItem(title.get(i), color, listener));
        }
        return this;
    }

    /**
     * 动态添加选项
     */
    private void setSheetItems() {
        if (items != null && items.size() > 0) {

            int size = items.size();

            // Seven or more items cap the scroll area at a quarter of the display height, so 1920
            // pixels gives 480 and the other rows scroll.
            if (size >= 7) {
                android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentScroll
                        .getLayoutParams();
                params.height = display.getHeight() / 2 / 2;
                contentScroll.setLayoutParams(params);
            }


            for (int i = 0; i < size; i++) {
                final SheetItem item = items.get(i);
                String strItem = item.text;
                SheetColor color = item.color;
                boolean checked = item.checked;
                final OnSheetItemClickListener listener = item.listener;

                View itemView = inflater.inflate(R.layout.item_sheetdialog, null);

                TextView mSheetText = (TextView) itemView.findViewById(R.id.item_content);
                View mLineTextView = itemView.findViewById(R.id.divider_line);

                ImageView checkImg = (ImageView) itemView.findViewById(R.id.item_check);

                mSheetText.setText(strItem);

                // The check mark is only ever made visible here; the inflated layout sets its
                // default state.
                if (checked) {
                    checkImg.setVisibility(View.VISIBLE);
                }

                if (size == 1)// 当只有一项的时候，所有角都为圆角
                {
                    if (titleShown) {
                        itemView.setBackgroundResource(R.drawable.item_background);
                    } else {
                        itemView.setBackgroundResource(R.drawable.item_shape_background);
                    }
                } else {
                    // With a title, every row except the last gets item_background and a divider,
                    // and the last gets the bottom-corner shape. Without a title, the first row
                    // gets the top-corner shape instead, so three rows give top, plain and bottom,
                    // with dividers under the first two.
                    if (titleShown) {
                        if (i >= 0 && i < size - 1) {
                            itemView.setBackgroundResource(R.drawable.item_background);
                            mLineTextView.setVisibility(View.VISIBLE);
                        } else {
                            itemView.setBackgroundResource(R.drawable.item_shape_bottom_corner_background);
                        }
                    } else {
                        if (i == 0) {
                            itemView.setBackgroundResource(R.drawable.item_shape_top_corner_background);
                            mLineTextView.setVisibility(View.VISIBLE);
                        } else if (i < size - 1) {
                            itemView.setBackgroundResource(R.drawable.item_background);
                            mLineTextView.setVisibility(View.VISIBLE);
                        } else {
                            itemView.setBackgroundResource(R.drawable.item_shape_bottom_corner_background);
                        }
                    }

                }

                // A null color falls back to Blue.
                if (color == null) {
                    mSheetText.setTextColor(Color.parseColor(SheetColor.Blue.getHex()));
                } else {
                    mSheetText.setTextColor(Color.parseColor(color.getHex()));
                }

                // Copied into a final local so each click listener keeps its own row index.
                final int position = i;
                itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // A null listener makes the row do nothing on click, and the sheet stays
                        // open.
                        if (listener != null) {
                            listener.onItemClick(position);

                            if (listener.shouldDismiss()) {
                                dismiss();
                            }
                        }
                    }

                });

                // Rows are 50dp tall, converted to pixels with rounding: density 3.0 gives 150.5,
                // which truncates to 150.
                int itemHeight = ((int) (0.5f + 50f * context.getResources()
                        .getDisplayMetrics().density));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
                itemView.setLayoutParams(params);
                contentLayout.addView(itemView);
            }
        }

    }

    public SheetDialog setTitle(String title) {
        titleShown = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }


    public void show() {
        // Rows are built from the items list at this point, so every item must be added before
        // show().
        setSheetItems();
        dialog.show();
        shown = true;
    }

}
