/*
 * Builds and shows a dialog with an optional title, tip text, editable message field and negative
 * button, plus a close image that dismisses it. The constructor only captures the default display;
 * builder() must run next, because it inflates the layout, hides the optional views and creates
 * the Dialog that every setter and show() use. setTitle, setMessage and setNegativeButton record
 * flags and fill views. show() turns those flags into visibility in setLayout, then displays the
 * window with the soft keyboard forced visible. getMessage reads back the trimmed text of the
 * message field.
 */
package com.qualevia.mobile.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualevia.online.R;

public class IosCancelDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout layoutBackground;
    private TextView titleView, tipView;
    private EditText messageEdit;
    private Button negativeButton;
    private ImageView cancelImage;

    private Display display;
    private boolean showTitle = false, showMessage = false, showPositiveButton = false, showNegativeButton = false;

    public IosCancelDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Kept so builder() can size the dialog window relative to the screen width.
        display = windowManager.getDefaultDisplay();
    }

    public IosCancelDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel, null);

        layoutBackground = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        tipView = (TextView) view.findViewById(R.id.txt_tip);
        cancelImage = (ImageView) view.findViewById(R.id.clcik_cancel);

        // All optional parts start hidden and become visible only through the setters or through
        // setLayout at show time.
        titleView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        messageEdit = (EditText) view.findViewById(R.id.txt_msg);
        messageEdit.setVisibility(View.GONE);

        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        negativeButton.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.IosDialogStyle);
        dialog.setContentView(view);

        // The window width is 95% of the display width, truncated to an int: a 1080-pixel-wide
        // display gives 1026.
        int width = (int) (display.getWidth() * 0.95);
        dialog.getWindow().getAttributes().width = width;

        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns the field's text with surrounding whitespace removed, so an untouched field gives an
     * empty string; builder() must have run first.
     */
    public String getMessage() {
        return messageEdit.getText().toString().trim();
    }

    public IosCancelDialog setCancelable(boolean bool) {
        dialog.setCancelable(bool);
        return this;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * A null or empty hint is ignored and leaves the field hidden; otherwise the field is shown,
     * cleared and focused so typing can start at once.
     */
    public IosCancelDialog setHint(String content) {
        if (!TextUtils.isEmpty(content)) {
            messageEdit.setVisibility(View.VISIBLE);
            messageEdit.setText("");
            messageEdit.setHint(content);
            messageEdit.requestFocus();
        }
        return this;
    }

    private void setLayout() {

        // With neither a title nor a message set, the title view still appears and holds a fixed
        // default text.
        if (!showTitle && !showMessage) {
            titleView.setText("提示");
            titleView.setVisibility(View.VISIBLE);
        }
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
        if (showMessage) {
            messageEdit.setVisibility(View.VISIBLE);
        }

        // The negative button appears only when it was configured and no positive button is
        // flagged; it then gets the single-button background.
        if (!showPositiveButton && showNegativeButton) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.iosdialog_single_selector);
        }

        // The close image listener is attached here at show time, and it dismisses only while the
        // dialog is showing.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    public IosCancelDialog setMessage(String content) {
        showMessage = true;
        // Only the exact empty string is replaced with the fixed default text; any other value is
        // set as given.
        if ("".equals(content)) {
            messageEdit.setText("内容");
        } else {
            messageEdit.setText(content);
        }
        return this;
    }

    /**
     * 按钮文字和点击事件
     */
    public IosCancelDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegativeButton = true;
        if ("".equals(text)) {
            negativeButton.setText("取消");
        } else {
            negativeButton.setText(text);
        }
        // The wrapper allows a null listener, in which case a click does nothing; the click never
        // closes the dialog on its own.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        dialog.setOnKeyListener(listener);
    }

    /**
     * 提醒对话框内容
     */
    public IosCancelDialog setTip(String content) {
        // Null or empty content leaves the tip view untouched, including its current visibility.
        if (!TextUtils.isEmpty(content)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(content);
        }
        return this;
    }

    /**
     * 提醒对话框开关
     */
    public IosCancelDialog setTipVisible(boolean bool) {
        if (bool) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
        return this;
    }

    public IosCancelDialog setTitle(String title) {
        showTitle = true;
        // As with the message, only the exact empty string gets the fixed default title.
        if ("".equals(title)) {
            titleView.setText("标题");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public void show() {
        // Visibility has to be settled before the window appears, so setLayout runs first on every
        // call.
        setLayout();
        Window window = dialog.getWindow();
        if (window != null) {
            // Keeps the soft keyboard open while the window has focus, for typing into the message
            // field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        dialog.show();
    }

}
