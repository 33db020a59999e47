// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) FileCallback: the listener of one file's copy or move.
package com.anggrayudi.storage.callback

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.CreateMode
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

interface FileCallback {

    fun onPrepare() {
        // default: nothing to prepare
    }

    /** Returns false to stop the copy for want of space on the target. */
    fun onCheckFreeSpace(freeSpace: Long, fileSize: Long): Boolean = fileSize <= freeSpace

    /** The bytes are about to be copied; returns the interval in ms between [onReport] calls (0: none). */
    fun onStart(file: Any): Long

    fun onReport(progress: Float, bytesMoved: Long, writeSpeed: Int)

    /** [file] is the new file: a java.io.File or a DocumentFile. */
    fun onCompleted(file: Any)

    fun onFailed(errorCode: ErrorCode) {
        // default: the failure is not reported further
    }

    /** The target folder already holds [destinationFile]; the answer goes back through [action]. */
    fun onConflict(destinationFile: DocumentFile, action: FileConflictAction)

    class FileConflictAction(@JvmField val continuation: CancellableContinuation<ConflictResolution>) {
        fun confirmResolution(resolution: ConflictResolution) = continuation.resume(resolution)
    }

    /** Declaration order is the order of the conflict dialog's choices. */
    enum class ConflictResolution {
        REPLACE, CREATE_NEW, SKIP;

        fun toCreateMode() = when (this) {
            REPLACE -> CreateMode.REPLACE
            CREATE_NEW -> CreateMode.CREATE_NEW
            SKIP -> CreateMode.REUSE
        }
    }

    enum class ErrorCode {
        STORAGE_PERMISSION_DENIED,
        CANNOT_CREATE_FILE_IN_TARGET,
        SOURCE_FILE_NOT_FOUND,
        TARGET_FILE_NOT_FOUND,
        TARGET_FOLDER_NOT_FOUND,
        UNKNOWN_IO_ERROR,
        CANCELED,
        TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER,
        NO_SPACE_LEFT_ON_TARGET_PATH
    }
}
