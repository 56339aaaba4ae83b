package com.qualevia.mobile.managers;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.models.User;

/**
 * The signed-in user, under the name most screens use. Holding, restoring and clearing the user is
 * SessionManager's work; this class hands each call on to it.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Restores the stored user when none is held; may return null (see SessionManager.getUser).
     */
    public User getUser() {
        return SessionManager.getInstance().getUser();
    }

    public User getCurrentUser() {
        return getUser();
    }

    /**
     * True when a user with an id above 0 is held or can be restored from storage.
     */
    public boolean isLogin() {
        SessionManager session = SessionManager.getInstance();
        if (session.isUserMissing()) {
            session.restoreUser(MobileApplication.getInstance());
        }
        return !session.isUserMissing();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Makes user the current user; SessionManager also stores it, so a later start restores this
     * copy.
     */
    public void login(User user) {
        SessionManager.getInstance().setUser(user);
    }

    public void logout() {
        SessionManager.getInstance().logout();
    }
}
