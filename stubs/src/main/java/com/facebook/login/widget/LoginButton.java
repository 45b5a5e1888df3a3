// Stand-in for Facebook's LoginButton. There is no sign-in service to open: a press hands the
// fragment (or else the callback manager) a cancelled result that says so, which the registered
// callback gets as an error.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private Fragment fragment;
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The text never changes after a sign-in, unlike Facebook's LoginButton, which shows a
        // log-out label while a token is current.
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent().putExtra(LoginManager.EXTRA_ERROR,
                        "Facebook sign-in is not available on this device");
                if (fragment != null) {
                    fragment.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, result);
                }
                else if (callbackManager != null) {
                    callbackManager.onActivityResult(LoginManager.REQUEST_CODE, Activity.RESULT_CANCELED, result);
                }
            }
        });
    }

    /** The permissions a sign-in would ask for; no service is asked here. */
    public void setReadPermissions(String... permissions) {
    }

    /** The fragment whose onActivityResult gets the sign-in's result. */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
