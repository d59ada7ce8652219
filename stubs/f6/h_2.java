package f6;

/** Stand-in for a Google Tasks internal that MultiCallback names (not served here): turns a task's result into the next task. */
public interface h_2<T, R> {
    i_2<R> e(T result) throws Exception;
}
