/*
 * Writes the collected files into a zip archive with zip4j, using standard zip encryption when a
 * password is given. zipFiles opens the target through the base class, streams each regular file
 * into its own entry through the shared buffer, and raises the counters the progress job reads.
 * Directories yield no entry of their own; their files carry the folder path in the entry name. A
 * failure or cancellation ends the loop, after which the streams are closed and copyChunk reports
 * the outcome.
 */
package app.compress

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import app.copy.FileCopyController
import app.copy.FileCopyController.CopyError
import app.copy.fullPath
import app.copy.openInput
import app.copy.relativePathTo
import logging.Logger
import app.util.StringUtils
import app.util.closeQuietly
import app.util.closeSafely
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException

class ZipArchiveWriter(
    context: Context,
    sourceFiles: List<DocumentFile>,
    sourceFile: DocumentFile,
    newFilenameInTargetPath: String,
    extension: String,
    password: String?,
    includeSubfolders: Boolean,
    listener: FileCopyController
) : AbstractArchiveWriter(context, sourceFiles, sourceFile, newFilenameInTargetPath, extension, password, includeSubfolders, listener) {

    @Throws(IOException::class)
    fun zipFiles() {
        // A null stream means the clash was skipped or creation failed, and a failed creation has
        // already been reported.
        val outputStream = openOutputStream() ?: return

        var archiveOutputStream: ZipOutputStream
        // An empty password counts as none, so such archives are not encrypted.
        if (!password.isNullOrEmpty()) {
            archiveOutputStream = ZipOutputStream(outputStream, password.toCharArray(), null)
        } else {
            archiveOutputStream = ZipOutputStream(outputStream, null, null)
        }

        val targetFolderParentPath = writableTargetParentFolder.fullPath(context)



        for (fileToZip in filesToZip) {
            try {
                // Interruption is checked once per entry, before the file is opened, not inside
                // the copy loop.
                if (Thread.currentThread().isInterrupted()) {
                    handleError(outputStream, CopyError.CANCELED)
                    return
                }
                var inputStream: InputStream? = null


                if (fileToZip.exists()) {
                    // Entry paths are relative to the target's parent folder; e.g. a subPath of
                    // docs/a/b.txt keeps docs/a, and the entry name becomes docs/a/ plus the
                    // file's name; with no slash the prefix is empty.
                    val subPath = fileToZip.relativePathTo(context, targetFolderParentPath)
                    val replaceEndResult = subPath.substringBeforeLast('/', "")
                    val filename = StringUtils.cleanPath("$replaceEndResult/${fileToZip.name ?: ""}")
                    Logger.debug("filename: $filename.")
                    Logger.debug("filename: $filename")
                    Logger.debug("subpath: $replaceEndResult")
                    Logger.debug("targetFolderParentPath: $targetFolderParentPath")




                    // Directories are skipped here, so an empty folder leaves no trace in the
                    // archive.
                    if (!fileToZip.isDirectory) {
                        Logger.debug("sourcefile not dir")
                        inputStream = fileToZip.openInput(context)
                        if (inputStream == null) {
                            handleError(outputStream, CopyError.SOURCE_FILE_NOT_FOUND)
                            outputStream.closeQuietly()
                            return
                        }
                        Logger.debug("inputstream init")
                        val archiveEntry = ZipParameters()
                        archiveEntry.fileNameInZip = filename

                        // Encryption is set per entry, matching the password given to the stream
                        // constructor.
                        if (!password.isNullOrEmpty()) {
                            archiveEntry.isEncryptFiles = true
                            archiveEntry.encryptionMethod = EncryptionMethod.ZIP_STANDARD
                        }
                        try {
                            archiveOutputStream.putNextEntry(archiveEntry)
                            var len: Int
                            // Each chunk's length is added to compressedBytes and bytesCopied,
                            // which the scheduled job in the base class reads for progress.
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                archiveOutputStream.write(
                                    buffer,
                                    0,
                                    len
                                )
                                compressedBytes = compressedBytes + len
                                bytesCopied = bytesCopied + len
                            }

                            Logger.debug("archiveOutputStream closeArchiveEntry")
                            archiveOutputStream.closeEntry()
                        } finally {
                            // The source stream is closed even when writing the entry throws,
                            // before the exception reaches the catch blocks.
                            inputStream.closeSafely()
                        }

                        compressedCount++
                        Logger.debug("totalCompressedFiles: $compressedCount")
                    }
                }
            } catch (e: SecurityException) {
                // Reported straight to the listener rather than through errorHandler, so the
                // partial archive is not deleted.
                Logger.error(e)
                listener.reportError(CopyError.STORAGE_PERMISSION_DENIED)
                isOk = false
                break
            } catch (e: InterruptedIOException) {
                Logger.error(e)
                // With a null stream and file, errorHandler closes and deletes nothing; it only
                // cancels the job and reports the error and a failed copyChunk.
                errorHandler(null, null, CopyError.CANCELED)
                isOk = false
                break
            } catch (e: InterruptedException) {
                Logger.error(e)
                errorHandler(null, null, CopyError.CANCELED)
                isOk = false
                break
            } catch (e: IOException) {
                Logger.error(e)
                listener.reportError(CopyError.UNKNOWN_IO_ERROR)
                isOk = false
                break
            }
        }

        // Reached after the loop ends or breaks; closing the zip stream finishes the archive
        // before the raw stream is closed.
        archiveOutputStream.close()
        outputStream.closeQuietly()

        Logger.debug("outputStream closed")

        job?.cancel()

        // Both branches report the same way, passing isOk so the listener can tell success from
        // failure.
        if (!isOk) {
            listener.copyChunk(sourceFile, fileCount, compressedCount, isOk)
        } else {
            job?.cancel()
            listener.copyChunk(sourceFile, fileCount, compressedCount, isOk)
        }
    }



}
