package app.coroutine.context

/**
 * Interface representing a continuation after a suspension point that returns a value of type `T`.
 */
public interface Continuation<in T> {
    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    public val context: CoroutineContext

    /**
     * 以给定结果恢复相应协程的执行。
     *
     * @param result 恢复执行的结果。
     */
    public fun resumeWith(result: Any?)
}
