package f6;

/** Stand-in for a Google Tasks internal that MultiCallback names (not served here): runs when a task finishes, whatever its outcome. */
public interface a_2<T, R> {
    R j(i_2<T> task) throws Exception;
}
