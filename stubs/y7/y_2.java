package y7;

/** Stand-in for a Crashlytics internal that MultiCallback names (not served here): a crash report; b is its session id. */
public final class y_2 {
    private final String sessionId;

    public y_2(String sessionId) {
        this.sessionId = sessionId;
    }

    public String b() {
        return sessionId;
    }
}
