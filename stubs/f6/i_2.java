package f6;

/** Stand-in for a Google Tasks internal that MultiCallback names (not served here): a finished task: m succeeded, j its result, i its failure. */
public class i_2<T> {
    private final T result;
    private final Exception exception;

    public i_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean m() {
        return exception == null;
    }

    public T j() {
        if (exception != null) throw new IllegalStateException("The task failed", exception);
        return result;
    }

    public Exception i() {
        return exception;
    }
}
