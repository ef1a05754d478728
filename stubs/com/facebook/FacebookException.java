// Stand-in for the Facebook SDK (sign-in service not rebuilt): a failure reported by the service.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
