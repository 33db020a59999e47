package app.compress

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.copy.FileCopyController

/** The 7z writer: CompressFilesJob writes the entries itself with SevenZOutputFile. */
class SevenZipArchiveWriter(
    context: Context,
    sourceFiles: List<DocumentFile>,
    sourceFile: DocumentFile,
    newFilenameInTargetPath: String,
    extension: String,
    password: String?,
    includeSubfolders: Boolean,
    listener: FileCopyController
) : AbstractArchiveWriter(context, sourceFiles, sourceFile, newFilenameInTargetPath, extension, password, includeSubfolders, listener)
