// Stand-in for Facebook's FacebookException: a sign-in that failed.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
