package util

import android.net.Uri
import com.calteza.fast.free.app.App
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Copies the file at [source] into [newUri]; resumes with 0 without a Uri, 1 on success and -1 on failure.
suspend fun toStore(newUri: Uri?, source: String): Int = suspendCancellableCoroutine {
    // The source is opened before the Uri check, so a missing file throws instead of resuming with
    // -1.
    val inputStream = FileInputStream(File(source))
    if (newUri == null) {
        inputStream.close()
        it.resume(0)
    } else {
        var outputStream: OutputStream? = null
        try {
            outputStream = App.getApp().contentResolver.openOutputStream(newUri)
            val buffer = ByteArray(1024)
            var read: Int
            do {
                read = inputStream.read(buffer)
                if (read == -1) break
                // A null stream from the resolver throws here and resumes with -1.
                outputStream!!.write(buffer, 0, read)
                // Each chunk of at most 1024 bytes is flushed as soon as it is written.
                outputStream.flush()
            } while (true)
            inputStream.close()
            outputStream!!.close()
            // Resumed only once both streams are closed, so a failing close resumes with -1 alone.
            it.resume(1)
        } catch (e: Throwable) {
            // Both streams are closed on failure too; closing one twice does nothing.
            runCatching { inputStream.close() }
            runCatching { outputStream?.close() }
            it.resume(-1)
        }
    }
    Unit
}

/**
 * The coroutine body that copies the file at [path] into [uri] through [toStore].
 */
class StoreCopyCoroutine(private val uri: Uri?, private val path: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        toStore(uri, path)
    }
}
