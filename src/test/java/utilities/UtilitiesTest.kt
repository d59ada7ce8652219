/*
 * Plain unit tests, without Robolectric, of small support classes. They cover a line reader fed in
 * chunks, a file tree walk and recursive delete, copying collections to arrays, a random source
 * bounded by ranges, combining coroutine contexts, a lambda base and a list supplier. They pin
 * edge cases such as lines split across reads, missing files, collections whose size disagrees
 * with their iteration, and empty ranges.
 */
package utilities

import ads.h5bridge.ArrayListSupplier
import app.coroutine.context.AbstractCoroutineContextElement
import app.coroutine.context.AbstractCoroutineContextKey
import app.coroutine.context.Continuation
import app.coroutine.context.ContinuationInterceptor
import app.coroutine.context.CoroutineContext
import app.coroutine.context.EmptyCoroutineContext
import io.files.FileTree
import io.files.FileUtils
import io.files.WalkDirection
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import random.JavaRandom
import util.collect.CollectionArrays
import util.collect.LambdaBase
import util.io.Charsets
import util.io.LineReader
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.file.Files
import java.util.Random

class UtilitiesTest {
    /** Hands out the bytes in the given chunks, one chunk a read. */
    private fun chunks(vararg parts: String): InputStream = object : InputStream() {
        val rest = ArrayDeque(parts.map { it.toByteArray() })
        // Single-byte reads throw, so the reader must read only through the array method.
        override fun read() = throw UnsupportedOperationException()
        override fun read(b: ByteArray, off: Int, len: Int): Int {
            // Each call hands out one whole chunk, and an empty queue gives -1, the end of the
            // stream.
            val part = rest.removeFirstOrNull() ?: return -1
            part.copyInto(b, off)
            return part.size
        }
    }

    @Test
    fun lineReaderSplitsLfAndCrlfLinesAcrossChunksUntilEof() {
        // The chunks split lines mid-way. The 8192 and 808 runs of x join into one 9000-character
        // line, and a CR and LF in separate chunks still end one line. The unterminated "last" is
        // never returned, so the read after "y" throws EOFException.
        val reader = LineReader(chunks("a\nbc\r\n\n", "x".repeat(8192), "x".repeat(808), "\r", "\ny\r", "\nlast"), Charsets.LINE_CHARSET)
        assertEquals(listOf("a", "bc", "", "x".repeat(9000), "y"), List(5) { reader.readLine() })
        assertThrows(EOFException::class.java) { reader.readLine() }
        // Closing twice does not throw, but a read after close does.
        reader.close()
        reader.close()
        assertEquals("LineReader is closed", assertThrows(IOException::class.java) { reader.readLine() }.message)
        // UTF-16 is refused when the reader is built.
        assertThrows(IllegalArgumentException::class.java) { LineReader(ByteArrayInputStream(ByteArray(0)), kotlin.text.Charsets.UTF_16) }
    }

    @Test
    fun fileTreeWalksTopDownAndBottomUpAndDeleteRemovesAll() {
        val root = Files.createTempDirectory("tree").toFile()
        val sub = root.resolve("sub").apply { mkdir() }
        val deep = sub.resolve("deep.txt").apply { writeText("d") }
        val top = root.resolve("top.txt").apply { writeText("t") }

        // Top-down lists a directory before its contents with the root first, and bottom-up lists
        // it after them with the root last. A plain file walks as itself alone, and a missing path
        // walks as nothing.
        val down = FileTree(root, WalkDirection.TOP_DOWN).toList()
        assertEquals(setOf(root, sub, deep, top), down.toSet())
        assertEquals(root, down.first())
        assertTrue(down.indexOf(sub) < down.indexOf(deep))
        val up = FileTree(root, WalkDirection.BOTTOM_UP).toList()
        assertEquals(root, up.last())
        assertTrue(up.indexOf(deep) < up.indexOf(sub))
        assertEquals(listOf(top), FileTree(top, WalkDirection.BOTTOM_UP).toList())
        assertEquals(emptyList<Any>(), FileTree(root.resolve("missing"), WalkDirection.TOP_DOWN).toList())

        // deleteRecursively returns true once the whole tree, root included, is gone.
        assertTrue(FileUtils.deleteRecursively(root))
        assertFalse(root.exists())
    }

    /** Reports one size and iterates over other items, as a collection changed while copied does. */
    private fun changing(size: Int, items: List<Any?>) = object : AbstractCollection<Any?>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun collectionArraysCopyWhateverTheIterationYields() {
        // An empty collection yields the shared EMPTY array, not a new one.
        assertSame(CollectionArrays.EMPTY, CollectionArrays.toArray(emptyList<Any>()))
        assertArrayEquals(arrayOf(1, 2), CollectionArrays.toArray(listOf(1, 2)))
        // The copy follows the iterator, not the size: a size of 5 with two items gives two
        // elements, and a size of 2 with twenty items gives twenty.
        assertArrayEquals(arrayOf(1, 2), CollectionArrays.toArray(changing(5, listOf(1, 2))))
        assertArrayEquals(Array(20) { it }, CollectionArrays.toArray(changing(2, List(20) { it })))

        // With room to spare, items fill the given array from the start and the slot after them is
        // set to null. Four slots and two items give 1, 2, null, "old".
        val roomy = arrayOfNulls<Any>(4).apply { fill("old") }
        assertSame(roomy, CollectionArrays.toArrayInto(listOf(1, 2), roomy))
        assertArrayEquals(arrayOf(1, 2, null, "old"), roomy)
        val exact = arrayOfNulls<Any>(2)
        assertSame(exact, CollectionArrays.toArrayInto(listOf(1, 2), exact))
        // An empty collection still sets the first slot of the given array to null.
        assertNull(CollectionArrays.toArrayInto(emptyList<Any>(), roomy)[0])
        // A target that is too small is replaced by a new array of the same component type, here
        // String. Its length is what iteration yields, three, though size says two.
        @Suppress("UNCHECKED_CAST")
        val grown = CollectionArrays.toArrayInto(changing(2, listOf("a", "b", "c")), arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), grown)
    }

    @Test
    fun randomDrawsWithinRangesFromItsSource() {
        // A seeded java.util.Random makes draws repeatable. nextInt(0, 8) covers 8 = 2^3 values
        // and takes the top 3 bits of one nextInt, hence the ushr 29.
        val seeded = object : JavaRandom() {
            override val impl = Random(7)
        }
        assertEquals(Random(7).nextInt() ushr 29, seeded.nextInt(0, 8))
        assertEquals(0, seeded.nextBits(0))
        repeat(200) {
            assertTrue(seeded.nextInt(-3, 7) in -3 until 7)
            // Here until minus from overflows Int, and the draw must still stay below the
            // exclusive upper bound.
            assertTrue(seeded.nextInt(Int.MIN_VALUE + 1, Int.MAX_VALUE) != Int.MAX_VALUE)
            assertTrue(random.Random.nextInt(10, 13) in 10 until 13)
        }
        // An empty range, where from equals until, throws.
        assertThrows(IllegalArgumentException::class.java) { seeded.nextInt(5, 5) }
        assertTrue(random.Random.defaultImpl is JavaRandom)
    }

    /**
     * Two element types, each with its companion object as its key, so combining can be checked by
     * key.
     */
    class Name(val value: String) : AbstractCoroutineContextElement(Name) {
        companion object Key : CoroutineContext.Key<Name>
    }

    class Id(val value: Int) : AbstractCoroutineContextElement(Id) {
        companion object Key : CoroutineContext.Key<Id>
    }

    /**
     * Holds the ContinuationInterceptor key and returns continuations unchanged, so only its
     * position in a context matters.
     */
    object Interceptor : AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
        override fun <T> interceptContinuation(continuation: Continuation<T>) = continuation
        override fun releaseInterceptedContinuation(continuation: Continuation<*>) {}
    }

    /**
     * Collects a context's elements in the order fold visits them, so that order can be asserted.
     */
    private fun CoroutineContext.elements() = fold(listOf<CoroutineContext.Element>()) { list, element -> list + element }

    @Test
    fun coroutineContextsCombineReplaceAndKeepTheInterceptorLast() {
        val name = Name("a")
        val id = Id(1)
        val both = name + id
        assertSame(name, both[Name])
        assertSame(id, both[Id])
        assertEquals(listOf(name, id), both.elements())
        val renamed = Name("b")
        // Adding an element whose key is already present drops the old one and appends the new
        // one. Name a and id 1, plus name b, give id 1 and name b.
        assertEquals(listOf(id, renamed), (both + renamed).elements())
        // Removing one of two keys leaves the other element itself, and removing both gives
        // EmptyCoroutineContext.
        assertSame(id, both.minusKey(Name))
        assertSame(EmptyCoroutineContext, both.minusKey(Name).minusKey(Id))
        assertSame(name, EmptyCoroutineContext + name)
        // In these cases the interceptor is folded last, wherever it was added.
        assertEquals(listOf(name, id, Interceptor), (Interceptor + name + id).elements())
        assertEquals(listOf(id, Interceptor), (Interceptor + id).elements())

        // tryCast returns the element when the cast function accepts it and null otherwise.
        val narrow = object : AbstractCoroutineContextKey<Name, Name>(Name, { it as? Name }) {}
        assertSame(name, narrow.tryCast(name))
        assertNull(narrow.tryCast(id))
    }

    @Test
    fun lambdaBaseAndValueFactoryDoTheirOneThing() {
        val lambda = object : LambdaBase<String>(1), (Int) -> String {
            override fun invoke(p: Int) = p.toString()
        }
        assertEquals(1, lambda.arity)
        // toString names the Java function type, with Integer boxed, as its argument and String as
        // its result.
        assertEquals("Function1<java.lang.Integer, java.lang.String>", lambda.toString())

        // create returns a new empty ArrayList on each call.
        val supplier = ArrayListSupplier<String>()
        val first = supplier.create() as ArrayList<*>
        assertTrue(first.isEmpty())
        assertNotSame(first, supplier.create())
    }
}
