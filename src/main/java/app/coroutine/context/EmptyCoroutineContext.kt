/*
 * Provides the element-free context: get finds nothing, fold returns its initial value, and plus
 * hands back the other context unchanged.
 */
package app.coroutine.context

import java.io.Serializable

/**
 * 不含元素的空协同环境。
 */
public object EmptyCoroutineContext : CoroutineContext, Serializable {
    /**
     * Together with readResolve, deserialization yields this same object, so identity checks
     * against EmptyCoroutineContext stay valid.
     */
    private const val serialVersionUID: Long = 0

    // 序列化的相关处理。
    private fun readResolve(): Any = EmptyCoroutineContext

    // 获取某类型的元素。
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    // 没有元素，直接返回初始值。
    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        initial

    // 相加。
    public override fun plus(context: CoroutineContext): CoroutineContext = context

    // 减去某类元素。
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    public override fun hashCode(): Int = 0

    public override fun toString(): String = "EmptyCoroutineContext"
}
