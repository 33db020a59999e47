/*
 * Prepares a compression run whose archive is created in the folder of sourceFile. The constructor
 * settles the output name, asks the user about a name clash, collects the files to pack, checks
 * free space and may start a progress job. A subclass then calls openOutputStream to create the
 * target, writes entries while updating the counters, and sends failures through handleError or
 * errorHandler. The counters, buffer, job and isOk are state shared between this base and the
 * subclass's write loop, and the scheduled job reads compressedBytes while that loop writes it.
 */
package app.compress

import android.content.Context
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.copy.FileCopyController
import app.copy.FileCopyController.CopyError
import app.copy.ZipStreams
import app.copy.createChildFile
import app.copy.deleteCompletely
import app.copy.isLocalFile
import app.copy.listAllRecursively
import app.copy.listChildren
import app.copy.needsWritableVariant
import app.copy.openOutput
import app.copy.safeFileName
import app.copy.storagePath
import app.copy.toLocalFile
import app.copy.toWritableVariant
import logging.Logger
import app.naming.ConflictMode
import app.naming.FileNameUtils
import app.task.TaskLauncher
import app.util.StringUtils
import app.util.closeQuietly
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class AbstractArchiveWriter(
    @JvmField val context: Context,
    val sourceFiles: List<DocumentFile>,
    @JvmField val sourceFile: DocumentFile,
    val targetFileName: String,
    val extension: String,
    val password: String?,
    val includeSubfolders: Boolean,
    @JvmField val listener: FileCopyController
) {
    /**
     * Assigned at the end of init; the finished flag makes it act only on its first call, so a
     * later failure neither deletes again nor reports a second error.
     */
    @JvmField val errorHandler: (OutputStream?, DocumentFile?, CopyError) -> Unit

    /**
     * Counts regular files fully written; directories never raise it, and copyChunk receives it
     * next to fileCount.
     */
    @JvmField var compressedCount = 0
    @JvmField var compressedBytes = 0L
    @JvmField var bytesCopied = 0

    @JvmField var job: Job? = null
    protected var finished = false

    /**
     * Holds a java.io.File on the local path or a DocumentFile otherwise, which is why it is typed
     * Any? and handleError checks both cases.
     */
    protected var targetFile: Any? = null
    @JvmField val buffer = ByteArray(16 * 1024)
    /**
     * Cleared by the subclass when its loop stops on an error; copyChunk receives it as the
     * success flag.
     */
    @JvmField var isOk = true

    lateinit var writableTargetParentFolder: DocumentFile
    protected lateinit var cleanFileName: String
    protected lateinit var fileConflictResolution: FileCopyController.ConflictResolution

    /**
     * Holds both files and the directories returned by listing, while fileCount and totalSize
     * count only regular files.
     */
    @JvmField val filesToZip = ArrayList<DocumentFile>()
    @JvmField var fileCount = 0
    protected var totalSize = 0L

    init {
        // Initialize target parent folder
        writableTargetParentFolder = if (sourceFile.needsWritableVariant()) {
            sourceFile.toWritableVariant(context)!!
        } else {
            sourceFile
        }

        listener.start()
        // The cleaned name built here is the one used by the clash lookup and by both create paths
        // in openOutputStream.
        val nonExistingTargetFileName = FileNameUtils.withExtension(targetFileName, FileNameUtils.normalizeExtension(extension))
        val cleanedFileName = safeFileName(nonExistingTargetFileName)
        cleanFileName = StringUtils.cleanPath(cleanedFileName)

        val fileExistingInTarget = writableTargetParentFolder.findFile(cleanFileName)
        val conflictResolution = if (fileExistingInTarget == null) {
            FileCopyController.ConflictResolution.CREATE_NEW
        } else {
            // Blocks until the user has decided how to handle the existing file
            runBlocking { suspendCancellableCoroutine<FileCopyController.ConflictResolution> { cont ->
                TaskLauncher.launch {
                    // The continuation goes to the listener inside ResolutionHolder, and
                    // runBlocking keeps the constructing thread waiting until it is resumed with a
                    // resolution.
                    listener.resolveConflict(fileExistingInTarget, FileCopyController.ResolutionHolder(cont))
                }
            }}.let { res ->
                if (res == FileCopyController.ConflictResolution.REPLACE && !fileExistingInTarget.deleteCompletely(context)) {
                    listener.reportError(CopyError.CANNOT_CREATE_FILE_IN_TARGET)
                    FileCopyController.ConflictResolution.SKIP
                } else {
                    res
                }
            }
        }

        fileConflictResolution = conflictResolution

        // On SKIP nothing is collected, so fileCount and totalSize stay 0 and no job is started.
        if (fileConflictResolution != FileCopyController.ConflictResolution.SKIP) {
            listener.finish()

            val foundFilesToZip = arrayListOf<DocumentFile>()
            for (sFile in sourceFiles) {
                if (sFile.isDirectory) {
                    val filesAndDirsInFolder = if (includeSubfolders) {
                        // With includeSubfolders the whole tree is listed; otherwise only direct
                        // children, so files in nested folders are left out.
                        sFile.listAllRecursively()
                    } else {
                        sFile.listChildren(context)
                    }
                    filesToZip.addAll(filesAndDirsInFolder)
                    for (f in filesAndDirsInFolder) {
                        if (f.isFile) {
                            fileCount++
                            totalSize += f.length()
                        }
                    }

                } else {
                    filesToZip.add(sFile)
                    fileCount++
                    totalSize += sFile.length()
                }
            }


            Logger.debug("filesToZip size: ${filesToZip.size}")

            // Any exception while resolving the storage root or checking space is reported as a
            // permission error instead of being rethrown, and hasSpace becomes false.
            val hasSpace = try {
                val zipFileStorageRootString = writableTargetParentFolder.storagePath(context)
                val zipFileStorageRoot = ZipStreams.storageRootOf(context, zipFileStorageRootString)
                if (!listener.hasSpaceFor(zipFileStorageRoot, totalSize)) {
                    listener.reportError(CopyError.NO_SPACE_LEFT_ON_TARGET_PATH)
                    false
                } else {
                    true
                }
            } catch (e: Throwable) {
                listener.reportError(CopyError.STORAGE_PERMISSION_DENIED)
                false
            }

            if (hasSpace) {
                // bytes copied
                val bytesCopiedPreviously = listener.getBytesCopied(fileCount)
                // A negative value from getBytesCopied skips both the empty-list report and the
                // progress job.
                if (bytesCopiedPreviously >= 0L) {
                    if (filesToZip.isEmpty()) {
                        // With nothing to pack, completion is reported at once with zero counts.
                        listener.copyChunk(sourceFile, 0, 0, true)
                    } else if (bytesCopiedPreviously > 0L && totalSize > 10485760L) { // 10 MiB
                        job = TaskLauncher.schedule(0, bytesCopiedPreviously) {
                            Logger.debug("postjob isInterrupted() ${Thread.currentThread().isInterrupted()}")
                            // The percentage scales compressedBytes to totalSize, e.g. 5 MiB
                            // written of 20 MiB gives 25.0; totalSize exceeds 10 MiB here, so it
                            // is never zero.
                            listener.reportProgress(compressedBytes * 100f / totalSize, compressedBytes, fileCount, compressedCount)
                        }
                    }
                }
            }
        }

        // Runs only once: stops the job, cleans up the target and reports the error
        errorHandler = { outputStream, targetFile, errorCode ->
            if (!finished) {
                finished = true
                job?.cancel()
                outputStream.closeQuietly()
                // Deletes the partly written archive so an incomplete file is not left in the
                // target folder.
                targetFile?.delete()

                listener.reportError(errorCode)
                listener.copyChunk(sourceFile, fileCount, compressedCount, false)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun openOutputStream(): OutputStream? {
        // Returns null without reporting anything when the clash was resolved as SKIP.
        if (fileConflictResolution == FileCopyController.ConflictResolution.SKIP) return null
        val outputStream = if (sourceFile.isLocalFile(context)) {
            val parent = writableTargetParentFolder.toLocalFile(context)!!
            val fileExtension = FileNameUtils.normalizeExtension(this.extension)
            Logger.debug(fileExtension)
            // REPLACE maps to ConflictMode.REPLACE; every other resolution creates a new file.
            val file = StringUtils.createFile(
                parent, context, cleanFileName,
                fileExtension,
                if (fileConflictResolution == FileCopyController.ConflictResolution.REPLACE) ConflictMode.REPLACE else ConflictMode.CREATE_NEW
            )
            if (file == null) {
                Log.e("CopyFileTo", "null3")
            }
            // Stored before the null check so handleError can later find and delete the target.
            targetFile = file

            if (file == null) {
                listener.reportError(CopyError.CANNOT_CREATE_FILE_IN_TARGET)
                null
            } else {
                Logger.debug("targetFile: " + file.name)
                FileOutputStream(targetFile as File)
            }
        } else {
            val file = writableTargetParentFolder.createChildFile(
                context, cleanFileName, FileNameUtils.normalizeExtension(this.extension),
                if (fileConflictResolution == FileCopyController.ConflictResolution.REPLACE) ConflictMode.REPLACE else ConflictMode.CREATE_NEW
            )
            if (file == null) {
                Log.e("CopyFileTo", "null3")
            }

            targetFile = file

            if (file == null) {
                listener.reportError(CopyError.CANNOT_CREATE_FILE_IN_TARGET)
                null
            } else {
                // A null stream is reported but still returned, so the caller's elvis return ends
                // the run.
                val outStream = file.openOutput(context)
                if (outStream == null) {
                    listener.reportError(CopyError.TARGET_FILE_NOT_FOUND)
                }
                outStream
            }
        }
        return outputStream
    }

    fun handleError(outputStream: OutputStream?, error: CopyError) {
        // Does nothing until openOutputStream has set a target, so earlier errors do not reach
        // errorHandler through this method.
        val target = targetFile ?: return
        if (target is File) {
            errorHandler(outputStream, DocumentFile.fromFile(target), error)
        } else if (target is DocumentFile) {
            errorHandler(outputStream, target, error)
        }
    }
}
