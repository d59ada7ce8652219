package com.facebook;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): an authentication token. */
public final class AuthenticationToken {
    public final String token;

    /**
     * The token is taken unchecked here, unlike the Facebook SDK, which verifies it against an
     * expected nonce.
     */
    public AuthenticationToken(String token) {
        this.token = token;
    }
}
