/*
 * Lambda base exposing its arity, Serializable, with toString rendered by Kotlin's Reflection
 * helper.
 */
package util.collect

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase<out R>(override val arity: Int) : FunctionBase<R>, Serializable {

    override fun toString(): String = Reflection.renderLambdaToString(this)
}
