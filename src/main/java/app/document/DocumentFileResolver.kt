/*
 * Forwards each call unchanged to SimpleStorage's DocumentFileCompat, so callers get its null
 * result when a path or Uri cannot be resolved.
 */
package app.document

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.DocumentFileType
import java.io.File

/** SimpleStorage's DocumentFileCompat under the names the browsers, storage list and dialogs call. */
object DocumentFileResolver {
    /**
     * Makes the same call as fromUri below, so both names give the same DocumentFile for the same
     * Uri.
     */
    @JvmStatic
    fun resolve(context: Context, uri: Uri): DocumentFile? = DocumentFileCompat.fromUri(context, uri)

    /**
     * requiresWriteAccess and considerRawFile go to fromFullPath exactly as given.
     */
    @JvmStatic
    fun resolve(context: Context, fullPath: String, requiresWriteAccess: Boolean, considerRawFile: Boolean): DocumentFile? =
        DocumentFileCompat.fromFullPath(context, fullPath, requiresWriteAccess, considerRawFile)

    @JvmStatic
    fun fromUri(context: Context, uri: Uri): DocumentFile? = DocumentFileCompat.fromUri(context, uri)

    @JvmStatic
    fun fromFile(context: Context, file: File, documentType: DocumentFileType, considerRawFile: Boolean): DocumentFile? =
        DocumentFileCompat.fromFile(context, file, documentType, considerRawFile)

    @JvmStatic
    fun createDocumentUri(storageId: String): Uri = DocumentFileCompat.createDocumentUri(storageId)
}
