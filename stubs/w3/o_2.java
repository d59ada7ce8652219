package w3;

import java.util.List;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): a batch of events sent in one request. */
public final class o_2 {
    public final List<x3.p_2> events;

    public o_2(List<x3.p_2> events) {
        this.events = events;
    }
}
