package com.qualevia.mobile.views.dialog;

import android.content.Context;

import com.longsh.optionframelibrary.OptionMaterialDialog;

public class OptionMaterialDialogHolder {

    private OptionMaterialDialogHolder(){}

    private static volatile OptionMaterialDialog instance;


    /**
     * Double-checked locking on the volatile field. The first caller's context is the one the
     * shared dialog keeps, and later contexts are ignored.
     */
    public static OptionMaterialDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (OptionMaterialDialogHolder.class) {
                if (instance == null) {
                    //创建实例
                    instance = new OptionMaterialDialog(context);
                }
            }
        }
        return instance;
    }
}
