/*
 * Delegates to the java.util.Random that each subclass supplies.
 */
package random

/**
 * Implements [Random] as a wrapper over [java.util.Random].
 */
abstract class JavaRandom : Random() {

    abstract val impl: java.util.Random

    /**
     * Keeps the top bitCount bits of nextInt; a bitCount of 0 yields 0 because the mask -0 shr 31
     * is 0.
     */
    override fun nextBits(bitCount: Int): Int =
        (impl.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int =
        impl.nextInt()

    override fun nextInt(bound: Int): Int =
        impl.nextInt(bound)

}
