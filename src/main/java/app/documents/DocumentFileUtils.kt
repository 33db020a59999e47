package app.documents

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.DocumentFileCompat
import com.anggrayudi.storage.file.canModify
import com.anggrayudi.storage.file.deleteRecursively
import com.anggrayudi.storage.file.fullName
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.toRawFile
import java.io.File

/** SimpleStorage's DocumentFile helpers under the names the browsers, dialogs and TaskDispatcher call. */
object DocumentFileUtils {
    @JvmStatic
    fun fileName(file: DocumentFile): String = file.fullName

    /** The Uri a browser page opens the folder by: its document Uri inside the granted tree. */
    @JvmStatic
    fun treeUri(file: DocumentFile, context: Context): Uri = file.uri

    @JvmStatic
    fun localFile(file: DocumentFile, context: Context): File? = file.toRawFile(context)

    @JvmStatic
    fun getAbsolutePath(file: DocumentFile, context: Context): String = file.getAbsolutePath(context)

    @JvmStatic
    fun getPath(file: DocumentFile, context: Context): String = file.getAbsolutePath(context)

    @JvmStatic
    fun getDisplayPath(file: DocumentFile, context: Context): String = file.getAbsolutePath(context)

    @JvmStatic
    fun canModify(file: DocumentFile, context: Context): Boolean = file.canModify(context)

    @JvmStatic
    fun fromTreeUri(context: Context, uri: Uri): DocumentFile? = DocumentFileCompat.fromTreeUri(context, uri)

    @JvmStatic
    fun fromSingleUri(context: Context, uri: Uri): DocumentFile? = DocumentFileCompat.fromSingleUri(context, uri)

    /** Deletes a folder with its contents (only the contents with [childrenOnly]). */
    @JvmStatic
    fun removeItem(file: DocumentFile, context: Context, childrenOnly: Boolean): Boolean =
        file.deleteRecursively(context, childrenOnly)

    /** removeItem as the decompiled Java calls it: bit 2 of [mask] means childrenOnly takes its default, false. */
    @JvmStatic
    fun `removeItem$default`(file: DocumentFile, context: Context, childrenOnly: Boolean, mask: Int): Boolean =
        removeItem(file, context, childrenOnly && mask and 2 == 0)
}
