// Stand-in for the Facebook SDK (sign-in service not rebuilt): the signed-in user's token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final Date expires;
    /**
     * The SDK's AccessToken holds no user name; this stub keeps one for the Profile stub.
     */
    final String userName;

    public AccessToken(String token, String userId, Date expires, String userName) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
        this.userName = userName;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Date getExpires() {
        return expires;
    }
}
