package app.naming

import com.anggrayudi.storage.file.MimeType

/** SimpleStorage's MimeType under the names the archive writer calls. */
object FileNameUtils {
    fun withExtension(name: String, mimeType: String?) = MimeType.getFullFileName(name, mimeType)

    fun normalizeExtension(extension: String) = MimeType.getMimeTypeFromExtension(extension)
}
