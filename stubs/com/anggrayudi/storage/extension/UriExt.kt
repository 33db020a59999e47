// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) UriExt: what a content or file Uri points at.
package com.anggrayudi.storage.extension

import android.content.ContentResolver
import android.content.Context
import android.provider.DocumentsContract
import android.net.Uri
import com.anggrayudi.storage.file.DocumentFileCompat

fun Uri.isRawFile() = scheme == ContentResolver.SCHEME_FILE

fun Uri.isTreeDocumentFile() = scheme == ContentResolver.SCHEME_CONTENT && path?.startsWith("/tree/") == true

fun Uri.isExternalStorageDocument() = authority == DocumentFileCompat.EXTERNAL_STORAGE_AUTHORITY

fun Uri.isDownloadsDocument() = authority == DocumentFileCompat.DOWNLOADS_FOLDER_AUTHORITY

/** The document id, or the tree id for a bare tree Uri; null for other Uris. */
fun Uri.documentId(): String? = when {
    path?.contains("/document/") == true -> DocumentsContract.getDocumentId(this)
    isTreeDocumentFile() -> DocumentsContract.getTreeDocumentId(this)
    else -> null
}

/** "primary", "data", an SD card's volume id, or "" when the Uri names no known volume. */
fun Uri.getStorageId(context: Context): String = when {
    isRawFile() -> DocumentFileCompat.getStorageId(context, path.orEmpty())
    isExternalStorageDocument() -> documentId().orEmpty().substringBefore(':', "")
    isDownloadsDocument() -> DocumentFileCompat.PRIMARY
    else -> ""
}
