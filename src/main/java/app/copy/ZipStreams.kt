package app.copy

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.DocumentFileType
import java.io.File

/** The app's copy of SimpleStorage's DocumentFileCompat, under the names the copy and compress code use. */
object ZipStreams {
    @JvmStatic
    fun fromFile(context: Context, file: File, documentType: DocumentFileType, considerRawFile: Boolean): DocumentFile? =
        DocumentFileCompat.fromFile(context, file, documentType, considerRawFile)

    /** The free space of the volume; throws when the volume cannot be read. */
    @JvmStatic
    fun requireAccess(context: Context, storageId: String): Long = DocumentFileCompat.getFreeSpace(context, storageId)

    @JvmStatic
    fun storageRootOf(context: Context, storageId: String): Long = DocumentFileCompat.getFreeSpace(context, storageId)
}
