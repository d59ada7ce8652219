/*
 * Copies a collection's elements into an array while tolerating a size that changes during
 * iteration. Both methods size the array from collection.size and then fill it from the iterator.
 * The array grows by about half again when more elements appear and is trimmed when fewer arrive.
 */
package util.collect

object CollectionArrays {
    fun toArray(collection: Collection<*>): Array<Any?> {
        var array: Array<Any?>
        var i = 0
        val size = collection.size

        // Empty input returns the shared EMPTY array instead of allocating.
        if (size == 0) {
            array = EMPTY
        } else {
            val iterator = collection.iterator()
            if (iterator.hasNext().not()) {
                array = EMPTY
            } else {
                array = arrayOfNulls(size)
                while (true) {
                    array[i++] = iterator.next()
                    if (i < array.size) {
                        if (iterator.hasNext().not()) {
                            // The collection yielded fewer elements than its size promised, so the
                            // array is trimmed to the i actually seen.
                            return array.copyOf(i)
                        }
                    } else if (iterator.hasNext()) {
                        // For i = 10, (31 ushr 1) = 15. If the result is not above i, it falls
                        // back to Integer.MAX_VALUE - 2, and it throws once i has already reached
                        // that.
                        val capacity = (i * 3 + 1) ushr 1
                        if (capacity <= i) {
                            if (i >= Integer.MAX_VALUE - 2) {
                                throw OutOfMemoryError()
                            } else {
                                array = array.copyOf(Integer.MAX_VALUE - 2)
                            }
                        } else {
                            array = array.copyOf(capacity)
                        }
                    } else {
                        return array
                    }
                }
            }
        }

        return array
    }

    /**
     * Follows the Collection.toArray(T[]) contract: if target is large enough it is filled and a
     * null is written after the last element, otherwise a new array of target's component type is
     * made.
     */
    fun toArrayInto(collection: Collection<*>, target: Array<Any?>): Array<Any?> {
        var array: Array<Any?>
        var i = 0
        val size = collection.size

        if (size == 0) {
            if (target.size > 0) {
                array = target
                array[0] = null
                return array
            } else {
                return target
            }
        }

        val iterator = collection.iterator()
        if (iterator.hasNext().not()) {
            if (target.size > 0) {
                array = target
                array[0] = null
                return array
            } else {
                return target
            }
        }

        array = if (size <= target.size) {
            target
        } else {
            // Creating through reflection keeps the runtime element type of target, so a String[]
            // target yields a String[].
            java.lang.reflect.Array.newInstance(
                target.javaClass.componentType,
                size
            ) as Array<Any?>
        }

        while (true) {
            array[i++] = iterator.next()
            if (i < array.size) {
                if (iterator.hasNext().not()) {
                    break
                }
            } else if (iterator.hasNext()) {
                val capacity = (i * 3 + 1) ushr 1
                if (capacity <= i) {
                    if (i >= Integer.MAX_VALUE - 2) {
                        throw OutOfMemoryError()
                    } else {
                        array = array.copyOf(Integer.MAX_VALUE - 2)
                    }
                } else {
                    array = array.copyOf(capacity)
                }
            } else {
                return array
            }
        }

        // The loop only breaks while i < array.size, so target[i] exists and the null marks the
        // end; a new array is trimmed to i instead.
        if (array === target) {
            target[i] = null
            return target
        } else {
            return array.copyOf(i)
        }
    }

    /**
     * Zero-length array shared by every empty result of toArray.
     */
    val EMPTY: Array<Any?> = arrayOf()

}
