// Stand-in for the OptionFrame library (com.longsh.optionframelibrary, not served by any registry): only the members this app calls.
package com.longsh.optionframelibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A material-style message dialog: a title, a message and up to two buttons (negative on the left,
 * positive on the right), each with its own text colour and size. The setters chain; show() builds
 * and shows the AlertDialog. A button's listener runs on tap and the dialog stays open until
 * dismiss() is called. Colours may be colour resource ids or plain ARGB values.
 */
public class OptionMaterialDialog {

    private final Context context;
    private AlertDialog alertDialog;

    private CharSequence title;
    private Integer titleTextColor;
    private float titleTextSize = 20f;
    private CharSequence message;
    private Integer messageTextColor;
    private float messageTextSize = 15f;
    private CharSequence positiveText;
    private View.OnClickListener positiveListener;
    private Integer positiveTextColor;
    private float positiveTextSize = 14f;
    private CharSequence negativeText;
    private View.OnClickListener negativeListener;
    private Integer negativeTextColor;
    private float negativeTextSize = 14f;
    private boolean canceledOnTouchOutside = true;
    private DialogInterface.OnDismissListener onDismissListener;

    public OptionMaterialDialog(Context context) {
        this.context = context;
    }

    public OptionMaterialDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public OptionMaterialDialog setTitle(int resId) {
        return setTitle(context.getText(resId));
    }

    public OptionMaterialDialog setTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public OptionMaterialDialog setTitleTextSize(float sizeSp) {
        this.titleTextSize = sizeSp;
        return this;
    }

    public OptionMaterialDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public OptionMaterialDialog setMessage(int resId) {
        return setMessage(context.getText(resId));
    }

    public OptionMaterialDialog setMessageTextColor(int color) {
        this.messageTextColor = color;
        return this;
    }

    public OptionMaterialDialog setMessageTextSize(float sizeSp) {
        this.messageTextSize = sizeSp;
        return this;
    }

    public OptionMaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public OptionMaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public OptionMaterialDialog setPositiveButtonTextColor(int color) {
        this.positiveTextColor = color;
        return this;
    }

    public OptionMaterialDialog setNegativeButtonTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    public OptionMaterialDialog setPositiveButtonTextSize(float sizeSp) {
        this.positiveTextSize = sizeSp;
        return this;
    }

    public OptionMaterialDialog setNegativeButtonTextSize(float sizeSp) {
        this.negativeTextSize = sizeSp;
        return this;
    }

    public OptionMaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public OptionMaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        if (alertDialog != null) {
            alertDialog.setOnDismissListener(listener);
        }
        return this;
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * The AlertDialog last shown, or null before the first show().
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void show() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new AlertDialog.Builder(context).setView(buildContent()).create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alertDialog.setOnDismissListener(onDismissListener);
        alertDialog.show();
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private int resolveColor(Integer color, int fallback) {
        if (color == null) {
            return fallback;
        }
        if ((color >>> 24) == 0x7f || (color >>> 24) == 0x01) {
            try {
                return ContextCompat.getColor(context, color);
            } catch (Resources.NotFoundException notAResource) {
                return color;
            }
        }
        return color;
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(resolveColor(titleTextColor, Color.BLACK));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            titleView.setPadding(0, 0, 0, dp(12));
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(resolveColor(messageTextColor, Color.DKGRAY));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
            messageView.setLineSpacing(dp(2), 1f);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(16), 0, 0);
        if (negativeText != null) {
            buttons.addView(button(negativeText, negativeTextColor, negativeTextSize, negativeListener));
        }
        if (positiveText != null) {
            buttons.addView(button(positiveText, positiveTextColor, positiveTextSize, positiveListener));
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    private TextView button(CharSequence text, Integer color, float size, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(resolveColor(color, 0xFF009688));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }
}
