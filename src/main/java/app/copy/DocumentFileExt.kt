/*
 * Gives SimpleStorage's DocumentFile helpers the names the archive code calls. Each function
 * passes its arguments through unchanged and returns the library's result, with no state of its
 * own.
 */
package app.copy

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.extension.removeForbiddenCharsFromFilename
import com.anggrayudi.storage.file.CreateMode
import com.anggrayudi.storage.file.forceDelete
import com.anggrayudi.storage.file.getAbsolutePath
import com.anggrayudi.storage.file.getStorageId
import com.anggrayudi.storage.file.getSubPath
import com.anggrayudi.storage.file.isDownloadsDocument
import com.anggrayudi.storage.file.isWritable
import com.anggrayudi.storage.file.makeFile
import com.anggrayudi.storage.file.openInputStream
import com.anggrayudi.storage.file.openOutputStream
import com.anggrayudi.storage.file.toRawFile
import com.anggrayudi.storage.file.toWritableDownloadsDocumentFile
import com.anggrayudi.storage.file.walkFileTree
import com.anggrayudi.storage.file.walkFileTreeAndSkipEmptyFiles
import java.io.File
import java.io.InputStream
import java.io.OutputStream

// SimpleStorage's DocumentFile helpers under the names app/compress calls (FileOps has them for Java).

fun DocumentFile.fullPath(context: Context): String = getAbsolutePath(context)

/**
 * Returns this file's path below parentPath; ArchiveStreamWriter then trims it to the folder part.
 */
fun DocumentFile.relativePathTo(context: Context, parentPath: String): String = getSubPath(context, parentPath)

fun DocumentFile.storagePath(context: Context): String = getStorageId(context)

/**
 * Returns the library's isWritable result for the file.
 */
fun DocumentFile.isLocalFile(context: Context): Boolean = isWritable(context)

fun DocumentFile.toLocalFile(context: Context): File? = toRawFile(context)

/**
 * True for files served by the Downloads provider, for which toWritableVariant gets a writable
 * handle.
 */
fun DocumentFile.needsWritableVariant(): Boolean = isDownloadsDocument()

fun DocumentFile.toWritableVariant(context: Context): DocumentFile? = toWritableDownloadsDocumentFile(context)

/**
 * Uses the library's forceDelete, which also removes a folder's contents.
 */
fun DocumentFile.deleteCompletely(context: Context): Boolean = forceDelete(context)

/**
 * Walks the tree without a Context and leaves out empty files, unlike listChildren.
 */
fun DocumentFile.listAllRecursively(): List<DocumentFile> = walkFileTreeAndSkipEmptyFiles()

fun DocumentFile.listChildren(context: Context): List<DocumentFile> = walkFileTree(context)

/**
 * mode decides what happens when a file with the same name already exists.
 */
fun DocumentFile.createChildFile(context: Context, name: String, mimeType: String?, mode: CreateMode): DocumentFile? =
    makeFile(context, name, mimeType, mode)

fun DocumentFile.openInput(context: Context): InputStream? = openInputStream(context)

fun DocumentFile.openOutput(context: Context): OutputStream? = openOutputStream(context)

/**
 * Strips characters that are not allowed in file names.
 */
fun safeFileName(name: String): String = removeForbiddenCharsFromFilename(name)
