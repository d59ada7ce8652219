package app.coroutine.context

/**
 * 带基础键的协程上下文键的基础实现。
 *
 * @param baseKey 基础键。
 * @param safeCast 把元素转换为 [E] 的函数，无法转换时返回 null。
 */
public abstract class AbstractCoroutineContextKey<B : CoroutineContext.Element, E : B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    // 最上层键。
    private val topmostKey: CoroutineContext.Key<*> =
        if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topmostKey else baseKey

    /**
     * 尝试把元素转换为 [E]。
     */
    public fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
