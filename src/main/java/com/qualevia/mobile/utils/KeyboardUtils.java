/*
 * Hides the soft keyboard through the system input method service, using the edit text's window
 * token; does nothing for a null edit text or when the service is unavailable.
 */
package com.qualevia.mobile.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helpers. */
public class KeyboardUtils {

    /** Hides the soft keyboard shown for {@code editText}. */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
