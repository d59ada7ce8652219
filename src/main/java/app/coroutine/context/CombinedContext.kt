/*
 * A linked chain of context elements, where get searches from the newest element leftwards and
 * fold visits the oldest first.
 */
package app.coroutine.context

/**
 * 两个上下文的组合：左侧上下文加上一个元素，元素在左侧之后。
 */
internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext {

    // 先查元素，再沿左侧查找。
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        element[key] ?: left[key]

    // 先累积左侧，最后是元素。
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            // Returns this when the key is absent, so callers can detect no change by identity,
            // and an emptied left collapses to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
