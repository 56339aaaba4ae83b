/*
 * Centered iOS-look alert, assembled in stages from the dialog_ios layout. build() inflates the
 * layout, hides every part and creates the Dialog. The title, message and button setters fill in
 * text, attach handlers and set flags. show() runs updateButtons(), which turns those flags into
 * visible parts and button backgrounds. The setters and show dereference the views and dialog, so
 * build() has to be called first.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.mobile.utils.CommonUtils;
import com.qualevia.online.R;

/**
 * 仿iosAlertDialog样式用法类似
 */
public class IosAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleView;
    private TextView messageView;
    private Button posButton, negButton;
    private ImageView lineView;
    /**
     * Recorded by the setters; only updateButtons reads them, when show() runs.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    public IosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
    }

    private void updateButtons() {
        // A dialog with neither title nor message still shows the title view, filled with default
        // text.
        if ((!hasTitle) && (!hasMessage)) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (hasMessage) {
            messageView.setVisibility(View.VISIBLE);
        }
        // When no button was set, the positive one appears with default text and the single-button
        // background and only closes the dialog.
        if ((!hasPositive) && (!hasNegative)) {
            posButton.setText("确定");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.iosdialog_single_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Two buttons share the row: the negative one gets the left background, the positive one
        // the right, and the divider image between them is made visible.
        if ((hasPositive) && (hasNegative)) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.iosdialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.iosdialog_left_selector);
            lineView.setVisibility(View.VISIBLE);
        }
        // A lone button of either kind gets the full-width single background.
        if ((hasPositive) && (!hasNegative)) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.iosdialog_single_selector);
        }
        if ((!hasPositive) && (hasNegative)) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.iosdialog_single_selector);
        }
    }

    public IosAlertDialog build() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_ios, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        titleView = ((TextView) view.findViewById(R.id.txt_title));
        // Everything starts hidden so that only the parts the setters recorded are shown later.
        titleView.setVisibility(View.GONE);
        messageView = ((TextView) view.findViewById(R.id.txt_msg));
        messageView.setVisibility(View.GONE);
        negButton = ((Button) view.findViewById(R.id.btn_neg));
        negButton.setVisibility(View.GONE);
        posButton = ((Button) view.findViewById(R.id.btn_pos));
        posButton.setVisibility(View.GONE);
        lineView = ((ImageView) view.findViewById(R.id.img_line));
        lineView.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.IosDialogStyle);

        dialog.setContentView(view);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Point size = CommonUtils.getScreenSize(context);
        // The width comes from the shorter screen side, so it is the same in portrait and
        // landscape: 720x1280 gives 576 px.
        int width = size.x > size.y ? size.y : size.x;
        lp.width = ((int) (width * 0.8D));
        return this;
    }

    public void dismiss() {
        // Does nothing if build() has not created the dialog yet.
        if (dialog != null)
            dialog.dismiss();
    }

    public IosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public IosAlertDialog setMessage(String msg) {
        this.hasMessage = true;

        if ("".equals(msg))
            messageView.setText("内容");
        else {
            messageView.setText(msg);
        }
        return this;
    }

    public IosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        this.hasNegative = true;

        // An empty string gets a placeholder label; other values are set unchanged.
        if ("".equals(text))
            negButton.setText("取消");
        else {
            negButton.setText(text);
        }
        // The caller's listener runs before the dismiss, and the dismiss happens whatever the
        // listener did.
        negButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Replaces any earlier listener; called however the dialog closes.
        this.dialog.setOnDismissListener(onDismissListener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        this.dialog.setOnKeyListener(onKeyListener);
    }

    public IosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        this.hasPositive = true;

        if ("".equals(text))
            this.posButton.setText("确定");
        else {
            this.posButton.setText(text);
        }
        this.posButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public IosAlertDialog setTitle(String title) {
        this.hasTitle = true;

        if ("".equals(title))
            titleView.setText("标题");
        else {
            titleView.setText(title);
        }
        return this;
    }

    public void show() {
        // Visibility and backgrounds are decided here, so setters called after show() change text
        // only.
        updateButtons();
        dialog.show();
    }
}
