package common.app.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static string helpers: empty checks, the MD5 hex digest used for request keys and passwords,
 * file-size text and the input checks of the account and profile screens.
 */
public class StringUtils2 {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** Digits only, 7 to 11 of them: mainland mobiles and the shorter numbers of the other area codes. */
    private static final Pattern PHONE = Pattern.compile("^\\d{7,11}$");
    /** 8 to 16 letters and digits, at least one of each. */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,16}$");
    /** 2 to 4 Chinese characters. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]{2,4}$");
    /** 1 to 16 Chinese characters, letters, digits or underscores. */
    private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z\\d_]{1,16}$");
    /** 4 to 16 letters, digits or underscores, starting with a letter. */
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z][A-Za-z\\d_]{3,15}$");

    private StringUtils2() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of s. */
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest(String s) {
        return md5(s);
    }

    public static String sign(String s) {
        return md5(s);
    }

    /** The password as sent at login: its MD5 hex. */
    public static String hashPassword(String password) {
        return md5(password);
    }

    /** A byte count as text: 512B, 1.50KB, 2.25MB, 1.00GB. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", size / (1024.0 * 1024 * 1024));
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isMobileNumber(String s) {
        return isValidPhone(s);
    }

    public static boolean isValidPassword(String s) {
        return s != null && PASSWORD.matcher(s).matches();
    }

    public static boolean isValidName(String s) {
        return s != null && NAME.matcher(s).matches();
    }

    public static boolean isValidFullName(String s) {
        return isValidName(s);
    }

    public static boolean isValidNickName(String s) {
        return s != null && NICK_NAME.matcher(s).matches();
    }

    public static boolean isValidUserName(String s) {
        return s != null && USER_NAME.matcher(s).matches();
    }

    /** A login account: a phone number, a user name or an e-mail address. */
    public static boolean isValidAccount(String s) {
        return isValidPhone(s) || isValidUserName(s) || isEmail(s);
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
