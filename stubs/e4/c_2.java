package e4;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): counts of dropped events by reason; b hands them over and starts again from none. */
public final class c_2 {
    public final Map<String, Long> dropped = new HashMap<>();

    public Map<String, Long> b() {
        Map<String, Long> counts = new HashMap<>(dropped);
        dropped.clear();
        return counts;
    }
}
