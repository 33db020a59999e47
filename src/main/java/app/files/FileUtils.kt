package app.files

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.extension.getStorageId
import com.anggrayudi.storage.extension.isDownloadsDocument
import com.anggrayudi.storage.extension.isExternalStorageDocument

/** Small file and Uri tests (SimpleStorage's Uri extensions) and logging, under the names callers use. */
object FileUtils {
    /** Hidden as on Unix: the name starts with a dot. */
    @JvmStatic
    fun isHidden(file: DocumentFile) = file.name?.startsWith(".") == true

    @JvmStatic
    fun isDownloadsDocument(uri: Uri) = uri.isDownloadsDocument()

    @JvmStatic
    fun isExternalStorageDocument(uri: Uri) = uri.isExternalStorageDocument()

    @JvmStatic
    fun getStorageId(uri: Uri, context: Context) = uri.getStorageId(context)

    @JvmStatic
    fun logDebug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
