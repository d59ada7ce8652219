package v7;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): holds the native component in b once it is available. */
public final class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>();
}
