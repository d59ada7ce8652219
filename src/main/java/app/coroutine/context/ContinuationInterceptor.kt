package app.coroutine.context

/**
 * 可拦截协程续体的上下文元素。
 */
public interface ContinuationInterceptor : CoroutineContext.Element {
    /**
     * [ContinuationInterceptor] 在上下文中的键。
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    /**
     * 拦截续体 [continuation].
     */
    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * 通知拦截器一个被拦截的续体已被释放.
     */
    public fun releaseInterceptedContinuation(continuation: Continuation<*>)
}
