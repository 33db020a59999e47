/*
 * Streams files into one archive whose format is chosen by passing the extension to
 * commons-compress. For each file it checks for interruption, builds the entry path relative to
 * the target folder, opens the input, writes a format-specific entry and copies the bytes through
 * the inherited buffer, updating the inherited counters. Any caught error stops the loop with isOk
 * false. When the loop ends or breaks, the archive is finished and closed, and the listener gets
 * the file count, the number written and the result flag.
 */
package app.compress

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.copy.FileCopyController
import app.copy.FileCopyController.CopyError
import app.copy.fullPath
import app.copy.openInput
import app.copy.relativePathTo
import app.util.StringUtils
import app.util.closeQuietly
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.ArchiveOutputStream
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.archivers.ar.ArArchiveEntry
import org.apache.commons.compress.archivers.cpio.CpioArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry
import java.io.IOException
import java.io.InterruptedIOException

/** Writes ar, cpio, tar or jar archives (commons-compress), without a password. */
class ArchiveStreamWriter(
    context: Context,
    sourceFiles: List<DocumentFile>,
    sourceFile: DocumentFile,
    newFilenameInTargetPath: String,
    extension: String,
    includeSubfolders: Boolean,
    listener: FileCopyController
) : AbstractArchiveWriter(context, sourceFiles, sourceFile, newFilenameInTargetPath, extension, null, includeSubfolders, listener) {

    @Throws(IOException::class)
    fun writeArchive() {
        // Without an output stream nothing is written and the listener gets no report.
        val outputStream = openOutputStream() ?: return
        val archiveOutputStream: ArchiveOutputStream<ArchiveEntry> = ArchiveStreamFactory().createArchiveOutputStream(extension, outputStream)
        val targetFolderParentPath = writableTargetParentFolder.fullPath(context)
        for (fileToZip in filesToZip) {
            try {
                // Checked once per file, before it starts; an interruption during a copy shows up
                // as InterruptedIOException instead.
                if (Thread.currentThread().isInterrupted) {
                    handleError(outputStream, CopyError.CANCELED)
                    return
                }
                // Missing files and directories get no entry, so folders appear only through the
                // paths of their files.
                if (!fileToZip.exists() || fileToZip.isDirectory) continue
                // Keeps only the folder part of the relative path: "docs/a.txt" gives "docs", and
                // a top-level file gives "".
                val subPath = fileToZip.relativePathTo(context, targetFolderParentPath).substringBeforeLast('/', "")
                val filename = StringUtils.cleanPath("$subPath/${fileToZip.name ?: ""}")
                val inputStream = fileToZip.openInput(context)
                // This exit closes the raw stream itself and returns before the finish, close and
                // listener steps after the loop.
                if (inputStream == null) {
                    handleError(outputStream, CopyError.SOURCE_FILE_NOT_FOUND)
                    outputStream.closeQuietly()
                    return
                }
                val size = fileToZip.length()
                // ar and cpio entries take the size in their constructors and tar sets it
                // afterwards; any other extension gets a ZipArchiveEntry with no size given.
                archiveOutputStream.putArchiveEntry(when (extension) {
                    "ar" -> ArArchiveEntry(filename, size)
                    "cpio" -> CpioArchiveEntry(filename, size)
                    "tar" -> TarArchiveEntry(filename).also { it.size = size }
                    else -> ZipArchiveEntry(filename)
                })
                // use closes the input even if a write throws.
                inputStream.use { input ->
                    var len: Int
                    while (input.read(buffer).also { len = it } != -1) {
                        archiveOutputStream.write(buffer, 0, len)
                        // Both counters grow by the bytes read from the source, not by the bytes
                        // the archive stream writes out.
                        compressedBytes += len
                        bytesCopied += len
                    }
                }
                archiveOutputStream.closeArchiveEntry()
                // Counted only after the entry is closed, so a file that breaks partway is not
                // included.
                compressedCount++
            } catch (e: SecurityException) {
                listener.reportError(CopyError.STORAGE_PERMISSION_DENIED)
                isOk = false
                break
            } catch (e: InterruptedIOException) {
                errorHandler(null, null, CopyError.CANCELED)
                isOk = false
                break
            } catch (e: IOException) {
                listener.reportError(CopyError.UNKNOWN_IO_ERROR)
                isOk = false
                break
            }
        }
        // finish writes the format's closing records; close then closes the underlying output
        // stream.
        archiveOutputStream.finish()
        archiveOutputStream.close()
        job?.cancel()
        // For example, with 10 files and an error on the fourth, the listener gets 10, 3 and
        // false.
        listener.copyChunk(sourceFile, fileCount, compressedCount, isOk)
    }
}
