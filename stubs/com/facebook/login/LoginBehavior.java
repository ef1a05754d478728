// Stand-in for the Facebook SDK (sign-in service not rebuilt): how sign-in is offered.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK, WEB_ONLY
}
