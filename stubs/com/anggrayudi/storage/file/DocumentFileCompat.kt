// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) DocumentFileCompat: DocumentFiles from paths, Files and Uris.
package com.anggrayudi.storage.file

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.extension.documentId
import com.anggrayudi.storage.extension.isDownloadsDocument
import com.anggrayudi.storage.extension.isExternalStorageDocument
import com.anggrayudi.storage.extension.isRawFile
import com.anggrayudi.storage.extension.isTreeDocumentFile
import com.anggrayudi.storage.extension.trimFileSeparator
import java.io.File

object DocumentFileCompat {
    const val PRIMARY = "primary"
    const val DATA = "data"
    const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"
    const val DOWNLOADS_FOLDER_AUTHORITY = "com.android.providers.downloads.documents"

    /** A file Uri as a raw file (if readable), a tree Uri as a tree document (made writable for Downloads), else a single document. */
    @JvmStatic
    fun fromUri(context: Context, uri: Uri): DocumentFile? = when {
        uri.isRawFile() -> File(uri.path.orEmpty()).takeIf { it.canRead() }?.let { DocumentFile.fromFile(it) }
        !uri.isTreeDocumentFile() -> fromSingleUri(context, uri)
        else -> fromTreeUri(context, uri)?.let { if (it.isDownloadsDocument()) it.toWritableDownloadsDocumentFile(context) else it }
    }

    @JvmStatic
    fun fromTreeUri(context: Context, uri: Uri): DocumentFile? = runCatching { DocumentFile.fromTreeUri(context, uri) }.getOrNull()

    @JvmStatic
    fun fromSingleUri(context: Context, uri: Uri): DocumentFile? = runCatching { DocumentFile.fromSingleUri(context, uri) }.getOrNull()

    /** The File itself when [considerRawFile] and readable, else the document under a granted tree; null if not of [documentType]. */
    @JvmStatic
    fun fromFile(context: Context, file: File, documentType: DocumentFileType, considerRawFile: Boolean): DocumentFile? =
        (if (considerRawFile && file.canRead()) DocumentFile.fromFile(file) else fromFullPath(context, file.path, false, false))
            ?.takeIf { documentType.matches(it) }

    /** Like [fromFile], from a full path; with [requiresWriteAccess] the raw file or the granted tree must be writable. */
    @JvmStatic
    fun fromFullPath(context: Context, fullPath: String, requiresWriteAccess: Boolean, considerRawFile: Boolean): DocumentFile? {
        val file = File(fullPath)
        if (considerRawFile && file.canRead() && (!requiresWriteAccess || file.canWrite())) {
            return DocumentFile.fromFile(file)
        }
        val storageId = getStorageId(context, fullPath)
        val basePath = fullPath.removePrefix(rootPath(context, storageId)).trimFileSeparator()
        // the deepest granted tree on that volume that holds the path
        val tree = context.contentResolver.persistedUriPermissions
            .filter { it.isReadPermission && (!requiresWriteAccess || it.isWritePermission) && it.uri.isTreeDocumentFile() }
            .map { it.uri to DocumentsContract.getTreeDocumentId(it.uri) }
            .filter { (_, id) ->
                val treeBase = id.substringAfter(':', "")
                id.substringBefore(':') == storageId && (treeBase.isEmpty() || basePath == treeBase || basePath.startsWith("$treeBase/"))
            }
            .maxByOrNull { it.second.length } ?: return null
        var document = fromTreeUri(context, tree.first) ?: return null
        for (name in basePath.removePrefix(tree.second.substringAfter(':', "")).split('/').filter { it.isNotEmpty() }) {
            document = document.findFile(name) ?: return null
        }
        return document
    }

    /** content://com.android.externalstorage.documents/document/<storageId>%3A */
    @JvmStatic
    fun createDocumentUri(storageId: String): Uri = DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "$storageId:")

    /** Usable bytes on the volume of [storageId]. */
    @JvmStatic
    fun getFreeSpace(context: Context, storageId: String): Long = File(rootPath(context, storageId)).usableSpace

    /** A tree Uri of a whole volume ("<storageId>:"). */
    @JvmStatic
    fun isRootUri(uri: Uri) = uri.isTreeDocumentFile() && DocumentsContract.getTreeDocumentId(uri).endsWith(":")

    /** Whether read and write access to the whole volume of [storageId] was granted and kept. */
    @JvmStatic
    fun isStorageUriPermissionGranted(context: Context, storageId: String): Boolean {
        val root = DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, "$storageId:")
        return context.contentResolver.persistedUriPermissions.any { it.isReadPermission && it.isWritePermission && it.uri == root }
    }

    /** The storage id of a path: "primary", "data", the volume id of "/storage/<id>/...", or "". */
    fun getStorageId(context: Context, fullPath: String): String {
        val external = Environment.getExternalStorageDirectory().path
        return when {
            fullPath == external || fullPath.startsWith("$external/") -> PRIMARY
            fullPath.startsWith(context.dataDir.path) -> DATA
            fullPath.startsWith("/storage/") -> fullPath.removePrefix("/storage/").substringBefore('/')
            else -> ""
        }
    }

    /** The path of a volume's root, "" for an unknown id. */
    fun rootPath(context: Context, storageId: String): String = when (storageId) {
        PRIMARY -> Environment.getExternalStorageDirectory().path
        DATA -> context.dataDir.path
        "" -> ""
        else -> "/storage/$storageId"
    }

    /** The path a document id names: "primary:Music" under the external storage root, "raw:/path" as is. */
    internal fun pathOf(context: Context, uri: Uri): String {
        val id = uri.documentId() ?: return ""
        return when {
            uri.isDownloadsDocument() -> when {
                id.startsWith("raw:") -> id.substringAfter("raw:")
                id == "downloads" -> Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
                else -> ""
            }
            uri.isExternalStorageDocument() -> rootPath(context, id.substringBefore(':', "")).let { root ->
                if (root.isEmpty()) "" else "$root/${id.substringAfter(':', "")}".trimEnd('/')
            }
            else -> ""
        }
    }
}
