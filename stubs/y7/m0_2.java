package y7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): a is the executor that background work runs on. */
public final class m0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor();
}
