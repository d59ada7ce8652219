package s8;

/** Stand-in for a Firebase components internal that MultiCallback names (not served here): gives a dependency. */
public interface b_2<T> {
    T get();
}
