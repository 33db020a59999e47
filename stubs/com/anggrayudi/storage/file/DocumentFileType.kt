// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) DocumentFileType: which kind of entry a lookup accepts.
package com.anggrayudi.storage.file

import androidx.documentfile.provider.DocumentFile

enum class DocumentFileType {
    ANY, FILE, FOLDER;

    fun matches(file: DocumentFile) = this == ANY || (this == FILE && file.isFile) || (this == FOLDER && file.isDirectory)
}
