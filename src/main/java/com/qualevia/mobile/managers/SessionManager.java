/*
 * Keeps the signed-in User in memory for the whole process and rebuilds it from JSON saved in the
 * "QualeVia_Prefs" preferences. login reads that JSON and sets it as the current user without
 * marking the login state. It then re-authenticates with either stored credentials or a stored
 * third-party uid; on success it runs the caller's callback and starts a second chain that asks
 * createUUID for temporary login data, passes that to fetchToken, and saves the returned token
 * under "token". getUser restores lazily through restoreUser and posts FlagEvent(false) when no
 * valid user can be found, while logout clears the user and the stored login type. Every network
 * result here is delivered on the Android main thread.
 */
package com.qualevia.mobile.managers;

import android.content.Context;
import android.util.Log;

import common.logging.core.DebugLog;

import com.qualevia.mobile.MobileApplication;
import com.qualevia.mobile.events.FlagEvent;
import com.qualevia.mobile.events.StatusEvent;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.services.FileUploadApi;
import com.qualevia.mobile.services.ApiRequests;
import com.google.gson.Gson;

import rx.Subscriber;

public class SessionManager {
    /**
     * Eagerly created single instance; the user field below is the only state, shared by every
     * caller of getInstance.
     */
    private static SessionManager instance = new SessionManager();
    /**
     * null when signed out; a non-null user whose user_id is zero or negative still counts as
     * missing for isUserMissing.
     */
    private User user;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * The secret parameter is the data returned by the temporary login, not the user's own id.
     * Precondition: a user must already be set, because getUser().user_id is read here.
     */
    private void fetchToken(String secret) {
        // subscribeOn runs the request on a new thread; of the two observeOn calls the later one
        // decides delivery, so onNext and onError run on the main thread.
        FileUploadApi.getApi()
                .getWeChatAccessToken(secret, getInstance().getUser().user_id)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LearningLoginModels>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("umeng", e.toString());
                    }

                    @Override
                    public void onNext(LearningLoginModels loginModel) {
                        // The token is written to preferences as returned, even if getData gives
                        // null or an empty string; this class never reads it back.
                        String token = loginModel.getData();
                        common.lib.core.util.PrefsUtils.putString(MobileApplication.getInstance(),
                                "token", token, "QualeVia_Prefs");
                        Log.e("umeng", loginModel.getMessage());
                    }
                });
    }

    public void login(Context context, LoginCallback loginCallback, int loginType) {
        // An empty or absent stored user ends the method at once without calling either callback
        // method, so a caller waiting on the callback gets no answer in this case.
        String mCurrentUser = common.lib.core.util.PrefsUtils.getString(context, "key_current_user", "QualeVia_Prefs");
        if (!common.app.base.utils.StringUtils2.isEmpty(mCurrentUser)) {
            User user;
            DebugLog.debug(mCurrentUser);
            Gson gson = new Gson();
            try {
                user = gson.fromJson(mCurrentUser, User.class);
            } catch (Exception e) {
                // A parse failure is only printed and the method returns, again without invoking
                // loginCallback.
                e.printStackTrace();
                return;
            }
            // 0: account and password login; 1-3: third-party login by stored uid
            int type = common.lib.core.util.PrefsUtils.getInt(context, "key_login_type", "QualeVia_Prefs");
            // Any stored type other than 0 to 3, such as the -1 written by logout, skips both
            // branches and no request is sent.
            if (type == 0) {
                // Set without saveState so the login flag is not raised before the server answers,
                // while getUser() in the success path still has a user id to read.
                getInstance().updateUser(user, false);
                // The loginType argument is passed through to the request and is separate from the
                // stored type chosen above; the four credential fields all come from preferences.
                ApiRequests.loginWithCredentials(
                        common.lib.core.util.PrefsUtils.getString(context, "key_user_name", "QualeVia_Prefs"),
                        common.lib.core.util.PrefsUtils.getString(context, "key_pass_word", "QualeVia_Prefs"),
                        common.lib.core.util.PrefsUtils.getString(context, "key_areaCode", "QualeVia_Prefs"),
                        common.lib.core.util.PrefsUtils.getString(context, "key_login_types", "QualeVia_Prefs"), loginType)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loginCallback.onError(e);
                            }

                            @Override
                            public void onNext(User user) {
                                // The callback reports success before the token chain starts, so a
                                // later failure of createUUID or fetchToken never reaches the
                                // caller and is only logged.
                                loginCallback.onSuccess(user);

                                // The id comes from the session rather than the user parameter.
                                // Example: with user_id 42 and a timestamp of 1000 the string is
                                // "login_temporary_42_1000"; its MD5 goes to createUUID with that
                                // same id and timestamp, so all three must come from the same
                                // values.
                                long timestamp = System.currentTimeMillis();
                                String param = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + timestamp;
                                String key = common.app.base.utils.StringUtils2.md5(param);
                                FileUploadApi.getApi()
                                        .createUUID(SessionManager.getInstance().getUser().user_id, timestamp, key)
                                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                                        .observeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<LearningLoginModels>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("umeng", e.toString());
                                            }

                                            @Override
                                            public void onNext(LearningLoginModels learningLoginModels) {
                                                String data = learningLoginModels.getData();
                                                // The data returned by createUUID is the secret
                                                // fetchToken expects, so token retrieval starts only
                                                // after this second request succeeds.
                                                fetchToken(data);
                                                Log.e("umeng", learningLoginModels.getMessage());
                                            }
                                        });
                            }
                        });
            } else if (type == 1 || type == 2 || type == 3) {
                // Same flow as the credential branch, but the stored type itself selects the
                // third-party login and only the stored uid is sent.
                getInstance().updateUser(user, false);
                ApiRequests.loginByOpenIdType(type,
                        common.lib.core.util.PrefsUtils.getString(context, "key_third_login_uid", "QualeVia_Prefs"),
                        loginType)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<User>() {
                            @Override
                            public void onError(Throwable error) {
                                loginCallback.onError(error);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(User user) {
                                // Same order as the credential branch: callback first, then the
                                // createUUID and fetchToken chain.
                                loginCallback.onSuccess(user);
                                long timestamp = System.currentTimeMillis();
                                String param = "login_temporary_" + SessionManager.getInstance().getUser().user_id + "_" + timestamp;
                                String key = common.app.base.utils.StringUtils2.md5(param);
                                FileUploadApi.getApi()
                                        .createUUID(SessionManager.getInstance().getUser().user_id, timestamp, key)
                                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                                        .observeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<LearningLoginModels>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.e("umeng", e.toString());
                                            }

                                            @Override
                                            public void onNext(LearningLoginModels learningLoginModels) {
                                                String data = learningLoginModels.getData();
                                                fetchToken(data);
                                                Log.e("umeng", learningLoginModels.getMessage());
                                            }
                                        });
                            }
                        });
            }
        }
    }

    /**
     * Fills the session from preferences on first use. If it is still missing afterwards,
     * FlagEvent(false) is posted on every such call and the return may be null or a user with a
     * non-positive user_id, so callers must check it.
     */
    public User getUser() {
        if (isUserMissing()) {
            this.restoreUser(MobileApplication.getInstance());
            if (isUserMissing()) {
                com.qualevia.common.bus.EventBus.getDefault().post(new FlagEvent(false));
            }
        }
        return user;
    }

    /**
     * Looser than isUserMissing: true for any non-null user, even one whose user_id is 0.
     */
    public boolean hasUser() {
        return user != null;
    }

    public boolean isUserMissing() {
        return user == null || user.user_id <= 0L;
    }

    /**
     * Unlike updateUser(data, false), this also marks the app as logged in through
     * saveLoginState(true).
     */
    public void setUser(User data) {
        updateUser(data, true);
    }

    public void updateUser(User data, boolean saveState) {
        user = data;
        if (saveState) {
            MobileApplication.getInstance().saveLoginState(true);
        }
    }

    /**
     * Clears the third-party uid and sets the login type to -1, so a later login() call matches
     * neither branch; "key_current_user" is left untouched here.
     */
    public void logout() {
        user = null;
        MobileApplication.getInstance().saveLoginState(false);
        common.lib.core.util.PrefsUtils.putString(MobileApplication.getInstance(), "key_third_login_uid", "", "QualeVia_Prefs");
        common.lib.core.util.PrefsUtils.putInt(MobileApplication.getInstance(), "key_login_type", -1, "QualeVia_Prefs");
        com.qualevia.common.bus.EventBus.getDefault().post(new FlagEvent(false));
    }

    /**
     * Callback for login(); both methods run on the main thread because the requests observe on
     * AndroidSchedulers.mainThread, and neither runs when login returns early.
     */
    public interface LoginCallback {
        void onSuccess(User user);

        void onError(Throwable e);
    }

    /**
     * Does nothing unless the "key_login" flag is true and a user JSON is stored. It goes through
     * setUser, so the login state is saved as true again, and then posts USER_INFO_CHANGE so
     * listeners can refresh.
     */
    public void restoreUser(Context mContext) {
        if (common.lib.core.util.PrefsUtils.getBoolean(mContext, "key_login", "QualeVia_Prefs")) {
            String mCurrentUser = common.lib.core.util.PrefsUtils.getString(mContext, "key_current_user", "QualeVia_Prefs");

            if (!common.app.base.utils.StringUtils2.isEmpty(mCurrentUser)) {

                Gson gson = new Gson();
                User user;
                user = gson.fromJson(mCurrentUser, User.class);

                getInstance().setUser(user);

                com.qualevia.common.bus.EventBus.getDefault().post(new StatusEvent(StatusEvent.StatusType.USER_INFO_CHANGE));
            }

        }
    }
}
