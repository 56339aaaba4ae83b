/*
 * A dialog with a progress wheel and a message line, inflated in onCreate. A message set before
 * onCreate is kept in pendingMessage and applied there.
 */
package com.qualevia.mobile.views.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualevia.online.R;

public class ProgressDialog extends Dialog {

    private ProgressWheel progressWheel;
    private TextView messageView;
    private String pendingMessage;

    public ProgressDialog(Context context){
        this(context, R.style.progress_dialog);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Outside touches do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message){
        if(messageView != null){
            messageView.setText(message);
        }else{
            pendingMessage = message;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_progressdialog, null);
        progressWheel = (ProgressWheel)view.findViewById(R.id.progressWheel);
        messageView = (TextView)view.findViewById(R.id.progressText);
        // If no message was ever set, null is passed here, which shows empty text.
        messageView.setText(pendingMessage);
        setContentView(view);
    }


}
