package f6;

/** Stand-in for a Google Tasks internal that MultiCallback names (not served here): makes tasks; d a task that succeeded with the given result. */
public final class l_2 {
    public static <T> i_2<T> d(T result) {
        return new i_2<>(result, null);
    }
}
