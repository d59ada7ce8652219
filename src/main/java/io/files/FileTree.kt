/*
 * Lazily walks a file or a directory tree as a Sequence, yielding the root and everything beneath
 * it, parents first or children first. Each iterator keeps a stack of per-directory nodes.
 * computeNext asks the top node for its next entry and pops the node when it is exhausted. A child
 * directory gets a node of its own instead of being emitted directly, so that node emits the
 * directory at the point its direction calls for. Children are listed on demand with
 * File.listFiles, and a listing that returns null counts as empty.
 */
package io.files

import java.io.File
import java.util.ArrayDeque

class FileTree(
    private val root: File,
    private val direction: WalkDirection
) : Sequence<File> {
    /**
     * Fixed at Integer.MAX_VALUE, so the depth test in computeNext never stops descent in
     * practice.
     */
    private val maxDepth: Int = Integer.MAX_VALUE

    override fun iterator(): Iterator<File> {
        return FileIterator()
    }

    private inner class FileIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        init {
            // A path that is neither a directory nor a file, such as a missing one, yields an
            // empty sequence.
            if (root.isDirectory) {
                stack.push(createDirNode(root))
            } else if (root.isFile) {
                stack.push(SingleFileNode(root))
            } else {
                done()
            }
        }

        private fun createDirNode(file: File): DirNode {
            return when (direction) {
                WalkDirection.TOP_DOWN -> TopDownDirNode(file)
                WalkDirection.BOTTOM_UP -> BottomUpDirNode(file)
            }
        }

        // Descends into child directories until a file can be emitted.
        override fun computeNext() {
            while (true) {
                val node = stack.peek()

                if (node == null) {
                    done()
                    return
                }

                val next = node.next()
                if (next == null) {
                    stack.pop()
                } else {
                    // A node returning its own directory is emitted rather than pushed again,
                    // which would loop forever; any other directory gets its own node so its
                    // contents are walked.
                    if (next == node.file || next.isDirectory.not() || stack.size >= maxDepth) {
                        setNext(next)
                        return
                    } else {
                        stack.push(createDirNode(next))
                    }
                }
            }
        }

        private abstract inner class FileNode(val file: File) {
            abstract fun next(): File?
        }

        private inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            private var visited = false

            override fun next(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return file
                }
            }
        }

        private abstract inner class DirNode(rootDir: File) : FileNode(rootDir)

        /**
         * Emits its directory on the first call, then lists the children and returns one per call;
         * an empty or failed listing ends the node.
         */
        private inner class TopDownDirNode(rootDir: File) : DirNode(rootDir) {
            private var rootVisited = false
            private var children: Array<File>? = null
            private var childIndex = 0

            override fun next(): File? {
                if (rootVisited.not()) {
                    rootVisited = true
                    return file
                }

                val children = this.children
                if (children != null && childIndex >= children.size) {
                    return null
                }

                if (children == null) {
                    this.children = file.listFiles()
                    val listed = this.children
                    if (listed == null || listed.isEmpty()) {
                        return null
                    }
                }

                return this.children!![childIndex++]
            }
        }

        /**
         * Returns the children first and its own directory last. For a directory a holding file b
         * and directory c with d inside, if listFiles gives b then c, the walk yields b, d, c, a.
         * listingFailed keeps a null listing from being retried.
         */
        private inner class BottomUpDirNode(rootDir: File) : DirNode(rootDir) {
            private var rootVisited = false
            private var children: Array<File>? = null
            private var childIndex = 0
            private var listingFailed = false

            override fun next(): File? {
                if (listingFailed.not() && children == null) {
                    children = file.listFiles()
                    if (children == null) {
                        listingFailed = true
                    }
                }

                // Parsed as (children?.size ?: 0) > childIndex, so a failed listing counts as zero
                // children and the directory is emitted at once.
                if (children?.size ?: 0 > childIndex) {
                    return children!![childIndex++]
                } else if (rootVisited.not()) {
                    rootVisited = true
                    return file
                }

                return null
            }
        }
    }
}
