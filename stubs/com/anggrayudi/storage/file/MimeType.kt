// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) MimeType: file names and MIME types.
package com.anggrayudi.storage.file

import android.webkit.MimeTypeMap

object MimeType {
    const val UNKNOWN = "*/*"

    /** The MIME type of an extension, or [UNKNOWN]. */
    @JvmStatic
    fun getMimeTypeFromExtension(fileExtension: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.lowercase()) ?: UNKNOWN

    /** [name] with the extension of [mimeType] added, unless the name's own extension already has that type. */
    @JvmStatic
    fun getFullFileName(name: String, mimeType: String?): String {
        val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        return if (extension == null || getMimeTypeFromExtension(name.substringAfterLast('.', "")) == mimeType) name
        else "$name.$extension"
    }
}
