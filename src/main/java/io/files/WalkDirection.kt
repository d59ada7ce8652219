/*
 * Walk order for FileTree: parents before children, or after.
 */
package io.files

enum class WalkDirection {
    TOP_DOWN,
    BOTTOM_UP
}
