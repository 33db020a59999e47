package app.copy

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.file.getAbsolutePath

/** The file-system path of a document, which a breadcrumb click stores in the storage it opens. */
fun documentPath(file: DocumentFile, context: Context): String = file.getAbsolutePath(context)
