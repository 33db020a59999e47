// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) IOExt: quiet closing of streams.
package com.anggrayudi.storage.extension

import java.io.Closeable
import java.io.IOException

fun Closeable?.closeStream() {
    try {
        this?.close()
    } catch (e: IOException) {
        // already closed or broken: nothing left to release
    }
}
