/*
 * An abstract random source: subclasses supply raw bits and ints, and nextInt(from, until) turns
 * them into a uniform value in a range. The Default companion forwards every call to defaultImpl,
 * which is backed by the calling thread's ThreadLocalRandom.
 */
package random

import java.io.Serializable

abstract  class Random {
    /**
     * The power-of-two path adds nextBits(k) to from unchanged, so results must lie in 0 until
     * 2^k.
     */
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int
    abstract fun nextInt(bound: Int): Int


    /**
     * Uniform value in [from, until); an empty range throws.
     */
    open fun nextInt(from: Int, until: Int): Int {
        if (until <= from) throw IllegalArgumentException("Random range is empty: [$from, $until).")

        // May overflow: a span wider than Int.MAX_VALUE comes out negative, and exactly 2^31 comes
        // out as Int.MIN_VALUE.
        val n = until - from

        // n == Int.MIN_VALUE is a span of exactly 2^31, e.g. from Int.MIN_VALUE until 0. It counts
        // as a power of two and draws 31 bits.
        return if (n > 0 || n == Int.MIN_VALUE) {
            // For a power-of-two span the bits are used directly, e.g. n = 8 gives 31 - 28 = 3
            // bits, 0..7.
            from + if (n and -n == n) {  // n is a power of 2
                //优化2的次幂
                nextBits(31 - n.countLeadingZeroBits())
            } else {
                // Rejection keeps results uniform. For example, with n = 3, bits = Int.MAX_VALUE
                // gives v = 1, and bits - v + 2 overflows, so that incomplete last block is
                // redrawn.
                var v: Int
                do {
                    val bits = nextInt() ushr 1
                    //取余，最大是bound-1
                    v = bits.rem(n)
                    //如果是bits- bound -1是负数 就会重新计算，否则则表示随机出bound。0-bound-1的  不进去循环了
                } while (bits - v + (n - 1) < 0)
                v
            }
        } else {
            // Range > Int.MAX_VALUE, so we need to check the range of the result
            // and resample if it's invalid.
            var v: Int
            // The span is wider than Int.MAX_VALUE, so more than half of all ints are accepted.
            do {
                // For example, with from = -2 and until = Int.MAX_VALUE, n overflows to
                // Int.MIN_VALUE + 1, so this loop runs and redraws any v below -2.
                v = nextInt()
            } while (!(v >= from && v < until))
            v
        }
    }



    /** Companion object for default implementation of [Random]. */
    companion object Default : Random(), Serializable {

        /** Returns an instance of pseudorandom generator that is used by default. */
        val defaultImpl: Random = object : JavaRandom() { override val impl: java.util.Random get() = java.util.concurrent.ThreadLocalRandom.current() }

        /**
         * Every call is forwarded to defaultImpl.
         */
        override fun nextBits(bitCount: Int) = defaultImpl.nextBits(bitCount)

        override fun nextInt() = defaultImpl.nextInt()

        override fun nextInt(until: Int) = defaultImpl.nextInt(until)

        override fun nextInt(from: Int, until: Int) = defaultImpl.nextInt(from, until)

        private object SerializedForm : java.io.Serializable {
            private const val serialVersionUID: Long = 0L

            private fun readResolve(): Any = Random.Default
        }

        /**
         * Deserialization resolves back to this single Default instance.
         */
        private fun writeReplace(): Any = SerializedForm
    }
}
