package f4;

/** Stand-in for a DataTransport internal that MultiCallback names (not served here): the guard of the event store's critical sections. */
public final class b_2 {
    /** A critical section; d runs it. */
    public interface a_2<T> {
        T d();
    }
}
