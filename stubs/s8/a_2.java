package s8;

/** Stand-in for a Firebase components internal that MultiCallback names (not served here): a dependency that may come later. */
public final class a_2 {
    /** Hears when the dependency becomes available. */
    public interface a_3<T> {
        void b(b_2<T> handle);
    }
}
