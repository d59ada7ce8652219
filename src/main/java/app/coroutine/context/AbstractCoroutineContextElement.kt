package app.coroutine.context

/**
 * 协程上下文元素的基础实现。
 *
 * @param key 此元素的键。
 */
public abstract class AbstractCoroutineContextElement(override val key: CoroutineContext.Key<*>) :
    CoroutineContext.Element
