// Stand-in for the Facebook SDK (sign-in service not rebuilt): graph request methods.
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK also has DELETE.
     */
    GET, POST
}
