// Stand-in for the Facebook SDK (sign-in service not rebuilt): sign-in starts the sign-in screen
// (action com.facebook.LOGIN) for a result; an OK answer carries extras user_id, token, expires
// (milliseconds) and name, and makes that token current.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class LoginManager {
    public static final int REQUEST_CODE = 0xf0;
    private static final LoginManager instance = new LoginManager();
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static LoginManager getInstance() {
        return instance;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, callback, data -> {
            AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"),
                    new Date(data.getLongExtra("expires", 0)), data.getStringExtra("name"));
            AccessToken.setCurrentAccessToken(token);
            return new LoginResult(token);
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // No sign-in runs; the behavior only rides along as an extra.
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions))
                .putExtra("behavior", loginBehavior.name()), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
