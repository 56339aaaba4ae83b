package common.helper.android.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Static screen helpers: the status bar height and dp to pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /** The system status bar height in pixels, 0 if the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
