package app.util

import com.anggrayudi.storage.extension.closeStream
import java.io.Closeable

/** SimpleStorage's closeStream under the names the archive writers call. */
fun Closeable?.closeQuietly() = closeStream()

fun Closeable?.closeSafely() = closeStream()
