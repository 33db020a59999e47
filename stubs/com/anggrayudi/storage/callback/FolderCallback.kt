// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) FolderCallback: the listener of a folder's copy or move.
package com.anggrayudi.storage.callback

import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

interface FolderCallback {

    fun onPrepare()

    /** The source folder is about to be walked. */
    fun onCountingFiles()

    /** Returns false to stop the copy for want of space on the target. */
    fun onCheckFreeSpace(freeSpace: Long, fileSize: Long): Boolean = fileSize <= freeSpace

    /** The files are about to be copied; returns the interval in ms between [onReport] calls (0: none). */
    fun onStart(folder: DocumentFile, totalFilesToCopy: Int): Long

    /** The target already holds a folder or file of the folder's name; [canMerge] if it is a folder. */
    fun onParentConflict(destinationFolder: DocumentFile, action: ParentFolderConflictAction, canMerge: Boolean)

    /** Files already in the merged folder; each gets a [FileConflict.solution], then the list goes back through [action]. */
    fun onContentConflict(destinationFolder: DocumentFile, conflictedFiles: MutableList<FileConflict>, action: FolderContentConflictAction)

    fun onReport(progress: Float, bytesMoved: Long, writeSpeed: Int, totalCopiedFiles: Int)

    fun onCompleted(folder: DocumentFile, totalFilesToCopy: Int, totalCopiedFiles: Int, success: Boolean)

    fun onFailed(errorCode: ErrorCode)

    class ParentFolderConflictAction(@JvmField val continuation: CancellableContinuation<ConflictResolution>) {
        fun confirmResolution(resolution: ConflictResolution) = continuation.resume(resolution)
    }

    class FolderContentConflictAction(@JvmField val continuation: CancellableContinuation<List<FileConflict>>) {
        fun confirmResolution(resolutions: List<FileConflict>) = continuation.resume(resolutions)
    }

    class FileConflict(
        @JvmField val source: DocumentFile,
        @JvmField val target: DocumentFile,
        @JvmField var solution: FileCallback.ConflictResolution = FileCallback.ConflictResolution.CREATE_NEW
    )

    /** Declaration order is the order of the conflict dialog's choices. */
    enum class ConflictResolution { REPLACE, MERGE, CREATE_NEW, SKIP }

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
