// Stand-in for the Facebook SDK (sign-in service not rebuilt): a successful sign-in.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    final AccessToken accessToken;

    LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
