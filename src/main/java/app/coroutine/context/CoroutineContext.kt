/*
 * Defines a coroutine context as a keyed set of elements, where each Element is a one-element
 * context that matches only its own key. plus folds the right context's elements into the left
 * one, replacing same-key entries and rebuilding with CombinedContext so that any
 * ContinuationInterceptor ends up last.
 */
package app.coroutine.context

/**
 * 协程上下文：以 [Key] 为索引的元素集合，每个元素本身也是一个上下文。
 */
public interface CoroutineContext {
    /**
     * 返回给定 [key] 对应的元素，没有则返回 null.
     */
    public operator fun <E : Element> get(key: Key<E>): E?

    /**
     * 从 [initial] 开始，对每个元素依次应用 [operation] 进行累积.
     */
    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * 返回此上下文与 [context] 的组合，[context] 中同键的元素替换此上下文中的元素.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext = CoroutineContextHelper.plus(this, context)

    /**
     * 返回去掉 [key] 对应元素后的上下文.
     */
    public fun minusKey(key: Key<*>): CoroutineContext

    /**
     * `CoroutineContext` 元素的键.
     */
    public interface Key<E : Element>

    /**
     * `CoroutineContext` 的元素，本身也是只含自身的上下文.
     */
    public interface Element : CoroutineContext {
        /**
         * 该元素的键.
         */
        public val key: Key<*>

        /**
         * Keys are compared with equals, and the unchecked cast relies on a Key<E> only ever
         * keying an element of type E.
         */
        public override operator fun <E : Element> get(key: Key<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * On a match this returns the EmptyCoroutineContext object itself, which the plus fold
         * detects by identity.
         */
        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}

/**
 * 上下文合并的实现.
 */
private object CoroutineContextHelper {

    /**
     * 合并两个上下文，续体拦截器始终放在最后。
     *
     * @param leftContext CoroutineContext
     * @param rightContext CoroutineContext
     *
     * @return CoroutineContext
     */
    fun plus(
        leftContext: CoroutineContext,
        rightContext: CoroutineContext
    ): CoroutineContext = if (
    // 右侧为空时直接返回左侧。
        rightContext === EmptyCoroutineContext) {
        leftContext
    } else {
        rightContext.fold(leftContext) { acc, element ->
            // 去掉与当前元素同键的元素。
            val removed = acc.minusKey(element.key)
            // A same-key element is replaced: for left A and right A', removal leaves the empty
            // context and A' alone is returned.
            if (removed === EmptyCoroutineContext) {
                // 剩余为空则只用这个元素。
                element
            } else {
                val interceptor = removed[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(removed, element)
                } else {
                    // 存在拦截器时，把它移到最后。
                    val left = removed.minusKey(ContinuationInterceptor)
                    // When the interceptor was the only remaining element, the result is just the
                    // element followed by the interceptor.
                    if (left === EmptyCoroutineContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
    }
}
