// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) DocumentFileUtils: DocumentFile helpers and the copy/move engine.
@file:JvmName("DocumentFileUtils")

package com.anggrayudi.storage.file

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.anggrayudi.storage.callback.FolderCallback
import com.anggrayudi.storage.extension.closeStream
import com.anggrayudi.storage.extension.documentId
import com.anggrayudi.storage.extension.getStorageId
import com.anggrayudi.storage.extension.isDownloadsDocument
import com.anggrayudi.storage.extension.isRawFile
import com.anggrayudi.storage.extension.launchOnUiThread
import com.anggrayudi.storage.extension.removeForbiddenCharsFromFilename
import com.anggrayudi.storage.extension.startCoroutineTimer
import com.anggrayudi.storage.extension.trimFileSeparator
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.OutputStream

/** Files bigger than this get progress reports while copied. */
private const val WATCHED_FILE_SIZE = 10L * 1024 * 1024

fun DocumentFile.isRawFile() = uri.isRawFile()

fun DocumentFile.isDownloadsDocument() = uri.isDownloadsDocument()

/** The name; for a document without one, the last part of its id. */
val DocumentFile.fullName: String
    get() = name ?: uri.documentId().orEmpty().substringAfterLast('/').substringAfterLast(':')

/** The MIME type its name's extension stands for. */
fun DocumentFile.mimeTypeByFileName(): String = MimeType.getMimeTypeFromExtension(fullName.substringAfterLast('.', ""))

/** The file-system path; "" when the provider's documents have none. */
fun DocumentFile.getAbsolutePath(context: Context): String =
    if (isRawFile()) uri.path.orEmpty() else DocumentFileCompat.pathOf(context, uri)

/** "primary", "data", an SD card's volume id, or "". */
fun DocumentFile.getStorageId(context: Context) = uri.getStorageId(context)

/** The path below [otherFolderAbsolutePath]: "/s/a/b.txt" under "/s" gives "a/b.txt". */
fun DocumentFile.getSubPath(context: Context, otherFolderAbsolutePath: String) =
    getAbsolutePath(context).substringAfter(otherFolderAbsolutePath).trimFileSeparator()

/** The java.io.File at its path, or null if it has no path. */
fun DocumentFile.toRawFile(context: Context): File? =
    getAbsolutePath(context).takeIf { it.isNotEmpty() }?.let { File(it) }

/** Writable through java.io.File. */
fun DocumentFile.isWritable(context: Context) = toRawFile(context)?.canWrite() == true

fun DocumentFile.canModify(context: Context) = canRead() && canWrite()

/** A Downloads-provider document as a writable raw file or external-storage document; other documents as they are. */
fun DocumentFile.toWritableDownloadsDocumentFile(context: Context): DocumentFile? =
    if (!isDownloadsDocument()) this
    else getAbsolutePath(context).takeIf { it.isNotEmpty() }?.let { DocumentFileCompat.fromFullPath(context, it, true, true) }

fun DocumentFile.openInputStream(context: Context): InputStream? = try {
    if (isRawFile()) FileInputStream(uri.path.orEmpty()) else context.contentResolver.openInputStream(uri)
} catch (e: IOException) {
    null
}

fun DocumentFile.openOutputStream(context: Context): OutputStream? = try {
    if (isRawFile()) FileOutputStream(uri.path.orEmpty()) else context.contentResolver.openOutputStream(uri, "w")
} catch (e: IOException) {
    null
}

/** Makes the file [name] (with the extension of [mimeType]) in this folder; null if it cannot. */
fun DocumentFile.makeFile(context: Context, name: String, mimeType: String?, mode: CreateMode): DocumentFile? {
    if (isRawFile()) return toRawFile(context)?.makeFile(context, name, mimeType, mode)?.let { DocumentFile.fromFile(it) }
    val fullName = MimeType.getFullFileName(removeForbiddenCharsFromFilename(name), mimeType)
    val existing = findFile(fullName)
    val freeName = when {
        existing == null -> fullName
        mode == CreateMode.REUSE -> return existing.takeIf { it.isFile }
        mode == CreateMode.REPLACE -> if (existing.forceDelete(context)) fullName else return null
        else -> freeName(fullName) { findFile(it) != null }
    }
    return createFile(mimeType?.takeIf { it != MimeType.UNKNOWN } ?: "application/octet-stream", freeName)
}

/** Makes the folder [name] in this folder; null if it cannot. */
fun DocumentFile.makeFolder(context: Context, name: String, mode: CreateMode): DocumentFile? {
    val folderName = removeForbiddenCharsFromFilename(name)
    val existing = findFile(folderName)
    val freeName = when {
        existing == null -> folderName
        mode == CreateMode.REUSE -> return existing.takeIf { it.isDirectory }
        mode == CreateMode.REPLACE -> if (existing.forceDelete(context)) folderName else return null
        else -> freeName(folderName) { findFile(it) != null }
    }
    return createDirectory(freeName)
}

/** Deletes a file, or a folder with all it holds. */
fun DocumentFile.forceDelete(context: Context) = if (isDirectory) deleteRecursively(context, false) else delete() || !exists()

/** Deletes what the folder holds, and the folder too unless [childrenOnly]. */
fun DocumentFile.deleteRecursively(context: Context, childrenOnly: Boolean): Boolean {
    if (isRawFile()) {
        val file = File(uri.path.orEmpty())
        return if (childrenOnly) file.listFiles().orEmpty().all { it.deleteRecursively() } else file.deleteRecursively()
    }
    val childrenDeleted = listFiles().all { it.forceDelete(context) }
    return if (childrenOnly) childrenDeleted else childrenDeleted && delete()
}

/** Every file and folder below this folder, each folder before what it holds. */
fun DocumentFile.walkFileTree(context: Context): List<DocumentFile> = walk(false).map { it.second }

/** Every non-empty file below this folder. */
fun DocumentFile.walkFileTreeAndSkipEmptyFiles(): List<DocumentFile> = walk(true).map { it.second }

/** Pairs of (path below this folder, entry). */
private fun DocumentFile.walk(skipEmptyFiles: Boolean, prefix: String = ""): List<Pair<String, DocumentFile>> =
    listFiles().flatMap { child ->
        val path = prefix + child.fullName
        when {
            child.isDirectory -> (if (skipEmptyFiles) emptyList() else listOf(path to child)) + child.walk(skipEmptyFiles, "$path/")
            skipEmptyFiles && child.length() == 0L -> emptyList()
            else -> listOf(path to child)
        }
    }

/** Asks on the UI thread and waits here for the answer. */
private fun <T> awaitUi(ask: (CancellableContinuation<T>) -> Unit): T =
    runBlocking { suspendCancellableCoroutine { continuation -> launchOnUiThread { ask(continuation) } } }

private fun DocumentFile.freeSpace(context: Context): Long =
    toRawFile(context)?.takeIf { it.exists() }?.usableSpace ?: DocumentFileCompat.getFreeSpace(context, getStorageId(context))

/** Copies all bytes, reporting each chunk; stops with InterruptedIOException when the thread is interrupted. */
private fun InputStream.copyAll(output: OutputStream, onChunk: (Int) -> Unit) {
    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
    var read = read(buffer)
    while (read != -1) {
        if (Thread.currentThread().isInterrupted) throw InterruptedIOException()
        output.write(buffer, 0, read)
        onChunk(read)
        read = read(buffer)
    }
}

private fun Any.deleteTarget() {
    when (this) {
        is File -> delete()
        is DocumentFile -> delete()
    }
}

/**
 * If [fileName] is taken in [targetFolder], asks [callback] what to do. REPLACE deletes the old file first;
 * if that fails, CANNOT_CREATE_FILE_IN_TARGET is reported and SKIP returned.
 */
fun handleFileConflict(context: Context, targetFolder: DocumentFile, fileName: String, callback: FileCallback): FileCallback.ConflictResolution {
    val existing = targetFolder.findFile(fileName) ?: return FileCallback.ConflictResolution.CREATE_NEW
    val resolution = awaitUi<FileCallback.ConflictResolution> { callback.onConflict(existing, FileCallback.FileConflictAction(it)) }
    if (resolution == FileCallback.ConflictResolution.REPLACE && !existing.forceDelete(context)) {
        callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
        return FileCallback.ConflictResolution.SKIP
    }
    return resolution
}

/** Makes the target file in a java.io.File folder, reporting CANNOT_CREATE_FILE_IN_TARGET if it cannot. */
fun createTargetFile(context: Context, targetFolder: File, fileName: String, mimeType: String?, mode: CreateMode, callback: FileCallback): File? =
    targetFolder.makeFile(context, fileName, mimeType, mode).also {
        if (it == null) callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
    }

/**
 * Copies this file's bytes from [inputStream] to [outputStream], with a report every [reportInterval] ms for big files
 * when [watchProgress]; closes both, deletes this file if [deleteSourceFileWhenComplete], then reports [targetFile]
 * completed. A failed copy deletes [targetFile] and throws.
 */
fun DocumentFile.copyFileStream(
    inputStream: InputStream, outputStream: OutputStream, targetFile: Any, watchProgress: Boolean, reportInterval: Long,
    deleteSourceFileWhenComplete: Boolean, callback: FileCallback
) {
    var bytesMoved = 0L
    var writeSpeed = 0
    val size = length()
    var timer: Job? = null
    if (watchProgress && reportInterval > 0 && size > WATCHED_FILE_SIZE) {
        timer = startCoroutineTimer(repeatMillis = reportInterval) {
            callback.onReport(bytesMoved * 100f / size, bytesMoved, writeSpeed)
            writeSpeed = 0
        }
    }
    var copied = false
    try {
        inputStream.copyAll(outputStream) {
            bytesMoved += it
            writeSpeed += it
        }
        copied = true
    } finally {
        timer?.cancel()
        inputStream.closeStream()
        outputStream.closeStream()
        if (!copied) targetFile.deleteTarget()
    }
    if (deleteSourceFileWhenComplete) delete()
    callback.onCompleted(targetFile)
}

fun DocumentFile.copyFileTo(
    context: Context, targetFolder: DocumentFile, newFileNameInTargetPath: String?, newMimeTypeInTargetPath: String?, callback: FileCallback
) = copyFile(context, targetFolder, newFileNameInTargetPath, newMimeTypeInTargetPath, false, callback)

fun DocumentFile.moveFileTo(context: Context, targetFolder: DocumentFile, newFileNameInTargetPath: String?, callback: FileCallback) =
    copyFile(context, targetFolder, newFileNameInTargetPath, null, true, callback)

private fun DocumentFile.copyFile(
    context: Context, targetFolder: DocumentFile, newName: String?, newMimeType: String?, deleteSource: Boolean, callback: FileCallback
) {
    callback.onPrepare()
    when {
        !isFile || !canRead() -> return callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        !targetFolder.isDirectory -> return callback.onFailed(FileCallback.ErrorCode.TARGET_FOLDER_NOT_FOUND)
        !targetFolder.canWrite() -> return callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
    try {
        if (!callback.onCheckFreeSpace(targetFolder.freeSpace(context), length())) {
            return callback.onFailed(FileCallback.ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH)
        }
    } catch (e: Throwable) {
        return callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
    val mimeType = newMimeType ?: mimeTypeByFileName()
    val fileName = removeForbiddenCharsFromFilename(MimeType.getFullFileName(newName ?: fullName, mimeType)).trimFileSeparator()
    val resolution = handleFileConflict(context, targetFolder, fileName, callback)
    if (resolution == FileCallback.ConflictResolution.SKIP) return
    val reportInterval = callback.onStart(this)
    try {
        val target: Any
        val output: OutputStream
        if (targetFolder.isRawFile()) {
            val file = createTargetFile(context, File(targetFolder.uri.path.orEmpty()), fileName, mimeType, resolution.toCreateMode(), callback) ?: return
            target = file
            output = FileOutputStream(file)
        } else {
            val file = targetFolder.makeFile(context, fileName, mimeType, resolution.toCreateMode())
                ?: return callback.onFailed(FileCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
            target = file
            output = file.openOutputStream(context) ?: return callback.onFailed(FileCallback.ErrorCode.TARGET_FILE_NOT_FOUND)
        }
        val input = openInputStream(context)
        if (input == null) {
            output.closeStream()
            target.deleteTarget()
            return callback.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        }
        copyFileStream(input, output, target, true, reportInterval, deleteSource, callback)
    } catch (e: SecurityException) {
        callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    } catch (e: InterruptedIOException) {
        callback.onFailed(FileCallback.ErrorCode.CANCELED)
    } catch (e: IOException) {
        callback.onFailed(FileCallback.ErrorCode.UNKNOWN_IO_ERROR)
    }
}

fun DocumentFile.copyFolderTo(
    context: Context, targetParentFolder: DocumentFile, skipEmptyFiles: Boolean, newFolderNameInTargetPath: String?, callback: FolderCallback
) = copyFolder(context, targetParentFolder, skipEmptyFiles, newFolderNameInTargetPath, false, callback)

fun DocumentFile.moveFolderTo(
    context: Context, targetParentFolder: DocumentFile, skipEmptyFiles: Boolean, newFolderNameInTargetPath: String?, callback: FolderCallback
) = copyFolder(context, targetParentFolder, skipEmptyFiles, newFolderNameInTargetPath, true, callback)

private fun DocumentFile.copyFolder(
    context: Context, targetParentFolder: DocumentFile, skipEmptyFiles: Boolean, newName: String?, deleteSource: Boolean,
    callback: FolderCallback
) {
    callback.onPrepare()
    when {
        !isDirectory || !canRead() -> return callback.onFailed(FolderCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
        !targetParentFolder.isDirectory -> return callback.onFailed(FolderCallback.ErrorCode.TARGET_FOLDER_NOT_FOUND)
        !targetParentFolder.canWrite() -> return callback.onFailed(FolderCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
    val folderName = removeForbiddenCharsFromFilename(newName ?: fullName)
    val sourcePath = getAbsolutePath(context)
    val targetPath = targetParentFolder.getAbsolutePath(context) + "/" + folderName
    if (sourcePath.isNotEmpty() && (targetPath == sourcePath || targetPath.startsWith("$sourcePath/"))) {
        return callback.onFailed(FolderCallback.ErrorCode.TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER)
    }
    val existing = targetParentFolder.findFile(folderName)
    val resolution = if (existing == null) FolderCallback.ConflictResolution.CREATE_NEW else awaitUi<FolderCallback.ConflictResolution> {
        callback.onParentConflict(existing, FolderCallback.ParentFolderConflictAction(it), existing.isDirectory)
    }
    val targetFolder = when (resolution) {
        // the listener reports a skipped folder itself
        FolderCallback.ConflictResolution.SKIP -> return
        FolderCallback.ConflictResolution.MERGE -> existing
        FolderCallback.ConflictResolution.REPLACE -> targetParentFolder.makeFolder(context, folderName, CreateMode.REPLACE)
        FolderCallback.ConflictResolution.CREATE_NEW -> targetParentFolder.makeFolder(context, folderName, CreateMode.CREATE_NEW)
    } ?: return callback.onFailed(FolderCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)

    callback.onCountingFiles()
    val entries = walk(skipEmptyFiles)
    val totalFiles = entries.count { it.second.isFile }
    val totalSize = entries.sumOf { if (it.second.isFile) it.second.length() else 0L }
    try {
        if (!callback.onCheckFreeSpace(targetFolder.freeSpace(context), totalSize)) {
            return callback.onFailed(FolderCallback.ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH)
        }
    } catch (e: Throwable) {
        return callback.onFailed(FolderCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
    val reportInterval = callback.onStart(this, totalFiles)

    // files already in a merged folder: one answer each, by source Uri
    val conflicts: MutableList<FolderCallback.FileConflict> = if (resolution != FolderCallback.ConflictResolution.MERGE) mutableListOf() else entries.mapNotNull { (path, source) ->
        if (source.isDirectory) null
        else path.split('/').fold(targetFolder as DocumentFile?) { folder, name -> folder?.findFile(name) }
            ?.let { FolderCallback.FileConflict(source, it) }
    }.toMutableList()
    val solutions = if (conflicts.isEmpty()) emptyMap() else awaitUi<List<FolderCallback.FileConflict>> {
        callback.onContentConflict(targetFolder, conflicts, FolderCallback.FolderContentConflictAction(it))
    }.associate { it.source.uri to it.solution }

    var copiedFiles = 0
    var bytesMoved = 0L
    var writeSpeed = 0
    val timer = if (reportInterval <= 0) null else startCoroutineTimer(repeatMillis = reportInterval) {
        callback.onReport(if (totalSize > 0) bytesMoved * 100f / totalSize else 0f, bytesMoved, writeSpeed, copiedFiles)
        writeSpeed = 0
    }
    fun fail(errorCode: FolderCallback.ErrorCode) {
        timer?.cancel()
        callback.onFailed(errorCode)
        callback.onCompleted(this, totalFiles, copiedFiles, false)
    }
    try {
        for ((path, source) in entries) {
            if (Thread.currentThread().isInterrupted) return fail(FolderCallback.ErrorCode.CANCELED)
            val parent = path.substringBeforeLast('/', "").split('/').filter { it.isNotEmpty() }
                .fold(targetFolder as DocumentFile?) { folder, name -> folder?.makeFolder(context, name, CreateMode.REUSE) }
                ?: return fail(FolderCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
            val name = path.substringAfterLast('/')
            if (source.isDirectory) {
                parent.makeFolder(context, name, CreateMode.REUSE) ?: return fail(FolderCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
                continue
            }
            val mode = when (solutions[source.uri]) {
                FileCallback.ConflictResolution.SKIP -> continue
                FileCallback.ConflictResolution.REPLACE -> CreateMode.REPLACE
                else -> CreateMode.CREATE_NEW
            }
            val target = parent.makeFile(context, name, null, mode) ?: return fail(FolderCallback.ErrorCode.CANNOT_CREATE_FILE_IN_TARGET)
            val input = source.openInputStream(context) ?: return fail(FolderCallback.ErrorCode.SOURCE_FILE_NOT_FOUND)
            val output = target.openOutputStream(context)
            if (output == null) {
                input.closeStream()
                return fail(FolderCallback.ErrorCode.TARGET_FILE_NOT_FOUND)
            }
            var copied = false
            try {
                input.copyAll(output) {
                    bytesMoved += it
                    writeSpeed += it
                }
                copied = true
            } finally {
                input.closeStream()
                output.closeStream()
                if (!copied) target.delete()
            }
            if (deleteSource) source.delete()
            copiedFiles++
        }
    } catch (e: SecurityException) {
        return fail(FolderCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    } catch (e: InterruptedIOException) {
        return fail(FolderCallback.ErrorCode.CANCELED)
    } catch (e: IOException) {
        return fail(FolderCallback.ErrorCode.UNKNOWN_IO_ERROR)
    }
    timer?.cancel()
    if (deleteSource) {
        // folders left empty go; what was skipped stays
        (entries.map { it.second }.filter { it.isDirectory }.reversed() + this).forEach { if (it.listFiles().isEmpty()) it.delete() }
    }
    callback.onCompleted(targetFolder, totalFiles, copiedFiles, true)
}
