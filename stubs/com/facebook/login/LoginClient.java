package com.facebook.login;

/** Stand-in for the Facebook SDK (sign-in; the served SDK lacks the members called): runs a sign-in and reports its Result. */
public class LoginClient {
    public interface OnCompletedListener {
        void onCompleted(Result outcome);
    }

    /** How a sign-in ended: its code ("success", "cancel" or "error") and the token on success. */
    public static final class Result {
        public final String code;
        public final com.facebook.AccessToken token;

        public Result(String code, com.facebook.AccessToken token) {
            this.code = code;
            this.token = token;
        }
    }
}
