package app.util

import android.content.Context
import com.anggrayudi.storage.extension.trimFileSeparator
import com.anggrayudi.storage.file.CreateMode
import com.anggrayudi.storage.file.makeFile
import java.io.File

/** SimpleStorage's path and file helpers under the names the archive writers call. */
object StringUtils {
    fun cleanPath(path: String) = path.trimFileSeparator()

    fun createFile(parent: File, context: Context, name: String, mimeType: String?, mode: CreateMode): File? =
        parent.makeFile(context, name, mimeType, mode)
}
