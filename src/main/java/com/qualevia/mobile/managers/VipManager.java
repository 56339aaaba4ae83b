package com.qualevia.mobile.managers;

import android.app.Activity;
import android.content.Context;

/**
 * Opens the account editors (each for a result, told apart by its request code), the VIP purchase
 * screen, and the sign-in screen where a logged-out user taps a member-only entry.
 */
public class VipManager {

    private static final VipManager instance = new VipManager();

    private VipManager() {
    }

    public static VipManager getInstance() {
        return instance;
    }

    public void editClass(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openEditClass(activity, requestCode);
    }

    public void editName(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openFullName(activity, requestCode);
    }

    public void editNickname(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openNickName(activity, requestCode);
    }

    public void editSchool(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openSchool(activity, requestCode);
    }

    public void startBindEmail(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openBindMailbox(activity, requestCode);
    }

    public void startBindPhone(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openBindPhone(activity, requestCode);
    }

    public void startChangePassword(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openChangePassword(activity, requestCode);
    }

    public void startChangePhone(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openChangePhone(activity, requestCode);
    }

    public void startSetUserName(Activity activity, int requestCode) {
        ActivityLauncher.getInstance().openUserName(activity, requestCode);
    }

    /**
     * A logged-out user has to sign in before using the entry.
     */
    public void open(Activity activity) {
        ActivityLauncher.getInstance().openLogin(activity);
    }

    public void purchaseVip(Context context) {
        ActivityLauncher.getInstance().openVip(context);
    }
}
