// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) FileUtils: making files in a java.io.File folder.
@file:JvmName("FileUtils")

package com.anggrayudi.storage.file

import android.content.Context
import com.anggrayudi.storage.extension.removeForbiddenCharsFromFilename
import java.io.File
import java.io.IOException

/** Makes the file [name] (with the extension of [mimeType]) in this folder; null if it cannot. */
fun File.makeFile(context: Context, name: String, mimeType: String?, mode: CreateMode): File? {
    val fullName = MimeType.getFullFileName(removeForbiddenCharsFromFilename(name), mimeType)
    var file = File(this, fullName)
    if (file.exists()) {
        when (mode) {
            CreateMode.REUSE -> return file.takeIf { it.isFile }
            CreateMode.REPLACE -> if (!file.deleteRecursively()) return null
            CreateMode.CREATE_NEW -> file = File(this, freeName(fullName) { File(this, it).exists() })
        }
    }
    return try {
        file.takeIf { mkdirs() || isDirectory }?.takeIf { it.createNewFile() }
    } catch (e: IOException) {
        null
    }
}

/** "name (1).ext", "name (2).ext", ...: the first that [taken] refuses. */
internal fun freeName(name: String, taken: (String) -> Boolean): String {
    val base = name.substringBeforeLast('.')
    val extension = name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
    return generateSequence(1) { it + 1 }.map { "$base ($it)$extension" }.first { !taken(it) }
}
