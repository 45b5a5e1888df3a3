// Stand-in for Facebook's LoginManager. No sign-in service is reached: a sign-in's token and user
// id come only in the extras of the result Intent handed to CallbackManager.onActivityResult with
// REQUEST_CODE (EXTRA_ACCESS_TOKEN, EXTRA_USER_ID with RESULT_OK; EXTRA_ERROR tells a failure).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class LoginManager {
    public static final int REQUEST_CODE = 0xFB;
    public static final String EXTRA_ACCESS_TOKEN = "facebook_access_token";
    public static final String EXTRA_USER_ID = "facebook_user_id";
    public static final String EXTRA_ERROR = "facebook_error";

    private static LoginManager instance;

    private AccessToken accessToken;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The token of the last sign-in, null when logged out. */
    public AccessToken getAccessToken() {
        // Facebook's LoginManager has no such getter; the real SDK keeps the current token in
        // AccessToken.getCurrentAccessToken().
        return accessToken;
    }

    public void logOut() {
        // Only the token held here is cleared; Facebook's logOut also clears the current profile.
        accessToken = null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
                String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
                String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
                if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                    accessToken = new AccessToken(token, userId);
                    callback.onSuccess(new LoginResult(accessToken));
                }
                else if (error != null || resultCode == Activity.RESULT_OK) {
                    callback.onError(new FacebookException(error != null ? error : "The sign-in gave no access token"));
                }
                else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }
}
