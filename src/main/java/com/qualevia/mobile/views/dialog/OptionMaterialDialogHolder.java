package com.qualevia.mobile.views.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;

import com.longsh.optionframelibrary.OptionMaterialDialog;

public class OptionMaterialDialogHolder {

    private OptionMaterialDialogHolder(){}

    private static volatile OptionMaterialDialog instance;

    private static volatile WeakReference<Context> instanceContext;


    /**
     * Double-checked locking on the volatile fields. The shared dialog is rebuilt whenever a
     * caller passes a context other than the one it was created with.
     */
    public static OptionMaterialDialog getInstance(Context context) {
        WeakReference<Context> ref = instanceContext;
        if (ref == null || ref.get() != context) {
            synchronized (OptionMaterialDialogHolder.class) {
                ref = instanceContext;
                if (ref == null || ref.get() != context) {
                    //创建实例
                    instance = new OptionMaterialDialog(context);
                    instanceContext = new WeakReference<>(context);
                }
            }
        }
        return instance;
    }
}
