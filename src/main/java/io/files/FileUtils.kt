/*
 * Deletes a tree children-first, so each directory is emptied before its own delete; it keeps
 * going after failures and returns false if any entry survives.
 */
package io.files

import java.io.File

object FileUtils {
    fun deleteRecursively(file: File): Boolean {
        var result = true
        for (f in FileTree(file, WalkDirection.BOTTOM_UP)) {
            if (f.delete() || f.exists().not()) {
                if (result) {
                    continue
                }

                result = false
            } else {
                result = false
            }
        }

        return result
    }
}
