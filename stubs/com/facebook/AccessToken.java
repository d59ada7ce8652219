package com.facebook;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): an access token. */
public final class AccessToken {
    public final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
