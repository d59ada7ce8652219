package x3;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): one logged event: its name and when it was logged, in ms. */
public final class p_2 {
    public final String name;
    public final long timeMillis;

    public p_2(String name, long timeMillis) {
        this.name = name;
        this.timeMillis = timeMillis;
    }
}
