/*
 * Writes values through PrefsUtils with Robolectric's application context and checks that they
 * come back from the named SharedPreferences file.
 */
package common.lib.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    private static final String PREFS = "QualeVia_Prefs";

    @Test
    public void valuesComeBackFromTheNamedFile() {
        Context context = RuntimeEnvironment.getApplication();
        // These first reads run on an empty file: getString is expected to give "" rather than
        // null, and getBoolean the default passed in.
        assertEquals("", PrefsUtils.getString(context, "token", PREFS));
        assertTrue(PrefsUtils.getBoolean(context, "key_only_wifi", PREFS, true));

        PrefsUtils.putString(context, "token", "abc", PREFS);
        PrefsUtils.put(context, "key_only_wifi", false, PREFS);
        PrefsUtils.putInt(context, "key_login_type", 3, PREFS);
        // This value goes to a different file, so the same key can then be checked as absent from
        // PREFS.
        PrefsUtils.put(context, "42", true, "likedCourse");

        assertEquals("abc", PrefsUtils.getString(context, "token", PREFS));
        assertEquals("abc", PrefsUtils.get(context, "token", PREFS));
        assertFalse(PrefsUtils.getBoolean(context, "key_only_wifi", PREFS, true));
        assertEquals(3, PrefsUtils.getInt(context, "key_login_type", PREFS));
        assertTrue(PrefsUtils.getBoolean(context, "42", "likedCourse"));
        // The key "42" holds true only in likedCourse; read from PREFS, it is expected to give
        // false, so files do not share keys.
        assertFalse(PrefsUtils.getBoolean(context, "42", PREFS));
        // Reading the file straight from the platform shows that PrefsUtils stores under the given
        // file name and the plain key.
        assertEquals("abc", context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null));
    }
}
