package e4;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the events waiting to be sent; w lists them, e drops those older than ttlMillis. */
public final class d_2 {
    public final List<x3.p_2> events = new ArrayList<>();
    public final long ttlMillis;

    public d_2(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    public List<x3.p_2> w() {
        return new ArrayList<>(events);
    }

    /** Returns how many events were dropped. */
    public Integer e() {
        long oldest = System.currentTimeMillis() - ttlMillis;
        int before = events.size();
        events.removeIf(event -> event.timeMillis < oldest);
        return before - events.size();
    }
}
