/*
 * Compresses a list of DocumentFile items into one archive in a destination folder, choosing the
 * writer from the extension, and drives an optional progress dialog. i creates empty view holders
 * and launches CompressDialogSetup to fill them only when CopyUtils.exceedsLimits flags the items.
 * It then runs the writer with a CompressListener that shares those holders. The listener's
 * callbacks launch small jobs on CopyUtils.mainScope (PrepareUpdate, StartUpdate, ReportUpdate,
 * CompleteUpdate, FailureNotifier), and each job reads the holders and skips any holder that is
 * still unset. The dialog's cancel button interrupts the thread that ran i, and the 7z path checks
 * for that between entries; success and failure both end by dismissing the dialog and calling
 * CopyUtils.launchTask on the fragment.
 */
package app.copy;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.compress.AbstractArchiveWriter;
import app.compress.ArchiveStreamWriter;
import app.compress.SevenZipArchiveWriter;
import app.compress.ZipArchiveWriter;
import app.home.HomeFragment;
import app.home.ToastKt;
import app.storage.PermissionStorage;

import com.sollatec.betterfileexplorer.R;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.anggrayudi.storage.extension.TextExtKt;
import com.anggrayudi.storage.file.DocumentFileType;
import kotlin.text.StringsKt;

import java.io.File;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import logging.Logger;

/**
 * Carries every input of one compression request. c copies the fields unchanged into each new
 * instance, so i always sees the values given to the constructor.
 */
@DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
public final class CompressFilesJob extends n9.h_2 implements s9.p_2<Object, Object, Object> {
    // Name handed to whichever writer i picks; the 7z, zip and stream writers all receive it.
    public final String archiveName;
    public final Context context;
    public final PermissionStorage destination;
    // Chooses the writer in i and is also passed on to each writer.
    public final String extension;
    public final HomeFragment fragment;
    // Top-level items to compress; the listener also gets this list so the success toast can
    // describe it.
    public final List<DocumentFile> items;
    // Only the 7z and zip writers receive this; ArchiveStreamWriter is built without it, so other
    // extensions ignore it.
    public final String password;

    @Override
    public Object d(Object scope, Object continuation) {
        // Builds a fresh instance through c and runs its body i at once with i9.k_2.a as input;
        // the result is whatever i returns.
        return ((CompressFilesJob) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
    }

    @Override
    public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
        // Returns a new job that carries the same seven inputs and the given continuation; obj is
        // ignored.
        return (l9.d_2<i9.k_2>) (l9.d_2) new CompressFilesJob(this.items, this.destination, this.context, this.archiveName, this.extension, this.password, this.fragment, (l9.d_2) continuation);
    }

    // The list reference is stored as given, so changes the caller makes to it before i runs are
    // seen by i.
    public CompressFilesJob(List<? extends DocumentFile> items, PermissionStorage destination, Context context, String archiveName, String extension, String password, HomeFragment fragment, l9.d_2<? super CompressFilesJob> continuation) {
        super(2, (l9.d_2) continuation);
        this.items = (List<DocumentFile>) items;
        this.destination = destination;
        this.context = context;
        this.archiveName = archiveName;
        this.extension = extension;
        this.password = password;
        this.fragment = fragment;
    }

    // Builds and shows the progress dialog, then stores the dialog and its four widgets in the
    // holders shared with CompressListener, so later updates can find them.
    @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
    public static final class CompressDialogSetup extends n9.h_2 implements s9.p_2<Object, Object, Object> {
        // Receives the dialog only after show() returns; until then FailureDismiss and
        // CompleteUpdate find it unset and skip the dismiss.
        public final t9.p_2<s1.d_2> dialogRef;
        public final Context context;
        // The thread that ran CompressFilesJob.i; the cancel button interrupts this thread, not
        // the one showing the dialog.
        public final Thread thread;
        public final t9.p_2<ProgressBar> overallProgressRef;
        public final t9.p_2<TextView> overallStatusRef;
        public final t9.p_2<ProgressBar> progressRef;
        public final t9.p_2<TextView> statusRef;

        @Override
        public Object d(Object scope, Object continuation) {
            return ((CompressDialogSetup) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
        }

        @Override
        public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
            // Passes the same holder objects to the new instance, so the copy fills the holders
            // the listener already reads.
            return (l9.d_2<i9.k_2>) (l9.d_2) new CompressDialogSetup(this.dialogRef, this.context, this.thread, this.overallStatusRef, this.statusRef, this.progressRef, this.overallProgressRef, (l9.d_2) continuation);
        }

        // Cancel-button action. It stops nothing directly and only interrupts the compressing
        // thread, so the writer has to notice the interrupt itself.
        public static final class CancelAction extends t9.h_2 implements s9.l_2 {

            public final Thread thread;

            public CancelAction(Thread thread) {
                super(1);
                this.thread = thread;
            }

            @Override
            public Object h(Object dialog) {
                k2.p_2.f((s1.d_2) dialog, "it");
                // Only sets the thread's interrupt flag; what follows depends on the writer
                // checking it, as the 7z loop does before each entry.
                this.thread.interrupt();
                return i9.k_2.a;
            }
        }

        public CompressDialogSetup(t9.p_2<s1.d_2> dialogRef, Context context, Thread thread, t9.p_2<TextView> overallStatusRef, t9.p_2<TextView> statusRef, t9.p_2<ProgressBar> progressRef, t9.p_2<ProgressBar> overallProgressRef, l9.d_2<? super CompressDialogSetup> continuation) {
            super(2, (l9.d_2) continuation);
            this.dialogRef = dialogRef;
            this.context = context;
            this.thread = thread;
            this.overallStatusRef = overallStatusRef;
            this.statusRef = statusRef;
            this.progressRef = progressRef;
            this.overallProgressRef = overallProgressRef;
        }

        @Override
        public final Object i(Object obj) {
            w5.a_2.y(obj);
            t9.p_2<s1.d_2> dialogHolder = this.dialogRef;
            s1.d_2 alertDialogBuilder = new s1.d_2(this.context, null, 2);
            alertDialogBuilder.b(false);
            // The cancel button gets CancelAction bound to the thread captured in
            // CompressFilesJob.i.
            s1.d_2.f(alertDialogBuilder, new Integer(android.R.string.cancel), null, new CancelAction(this.thread), 2);
            // Inflates dialog_copy_progress as the body; the four findViewById lookups below rely
            // on the ids in that layout.
            DialogCustomViewExtKt.customView(alertDialogBuilder.dialog, new Integer(R.layout.dialog_copy_progress), null, false, false, false, false);
            t9.p_2<TextView> overallStatusHolder = this.overallStatusRef;
            t9.p_2<TextView> statusHolder = this.statusRef;
            t9.p_2<ProgressBar> progressHolder = this.progressRef;
            t9.p_2<ProgressBar> overallProgressHolder = this.overallProgressRef;
            // The overall widgets start at 0% and determinate, while the per-file bar starts
            // indeterminate until StartUpdate or ReportUpdate switches it.
            View overallStatusView = DialogCustomViewExtKt.getCustomView(alertDialogBuilder.dialog).findViewById(R.id.tvOverallProgressStatus);
            ((TextView) overallStatusView).setText("Overall: 0%");
            kotlin.Unit unit = i9.k_2.a;
            overallStatusHolder.m = (TextView) overallStatusView;
            View statusView = DialogCustomViewExtKt.getCustomView(alertDialogBuilder.dialog).findViewById(R.id.tvProgressStatus);
            ((TextView) statusView).setText("Starting");
            statusHolder.m = (TextView) statusView;
            View progressView = DialogCustomViewExtKt.getCustomView(alertDialogBuilder.dialog).findViewById(R.id.progressCopy);
            ((ProgressBar) progressView).setIndeterminate(true);
            progressHolder.m = (ProgressBar) progressView;
            View overallProgressView = DialogCustomViewExtKt.getCustomView(alertDialogBuilder.dialog).findViewById(R.id.overallProgressCopy);
            ((ProgressBar) overallProgressView).setIndeterminate(false);
            overallProgressHolder.m = (ProgressBar) overallProgressView;
            // Each holder is filled right after its widget is set up, and dialogRef last, after
            // show(). Code that reads the holders earlier finds them unset and skips that step.
            alertDialogBuilder.show();
            dialogHolder.m = alertDialogBuilder;
            return unit;
        }
    }


    // Reports a failure in two steps: it posts a toast with the error text to the main looper,
    // then launches FailureDismiss on CopyUtils.mainScope to close the dialog and relaunch the
    // fragment's task.
    @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onFailed$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
    public static final class FailureNotifier extends n9.h_2 implements s9.p_2<Object, Object, Object> {
        public final Context context;
        public final FileCopyController.CopyError error;
        public final t9.p_2<s1.d_2> dialogRef;
        // Passed on to FailureDismiss, which relaunches this fragment's task.
        public final HomeFragment fragment;

        @Override
        public Object d(Object scope, Object continuation) {
            return ((FailureNotifier) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
        }

        @Override
        public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
            return (l9.d_2<i9.k_2>) (l9.d_2) new FailureNotifier(this.context, this.error, this.dialogRef, this.fragment, (l9.d_2) continuation);
        }

        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onFailed$1$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
        public static final class FailureDismiss extends n9.h_2 implements s9.p_2<Object, Object, Object> {

            public final t9.p_2<s1.d_2> dialogRef;

            public final HomeFragment fragment;

            public FailureDismiss(t9.p_2<s1.d_2> dialogRef, HomeFragment homeFragment, l9.d_2<? super FailureDismiss> continuation) {
                super(2, (l9.d_2) continuation);
                this.dialogRef = dialogRef;
                this.fragment = homeFragment;
            }

            @Override
            public final Object i(Object obj) {
                w5.a_2.y(obj);
                s1.d_2 dialog = this.dialogRef.m;
                // dialogRef stays empty when no dialog was set up, for example when
                // CopyUtils.exceedsLimits returned false, or when the setup job has not reached
                // show() yet.
                if (dialog != null) {
                    dialog.dismiss();
                }
                CopyUtils.launchTask(this.fragment);
                return i9.k_2.a;
            }

            @Override
            public Object d(Object scope, Object continuation) {
                return ((FailureDismiss) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new FailureDismiss(this.dialogRef, this.fragment, (l9.d_2) continuation);
            }
        }

        public FailureNotifier(Context context, FileCopyController.CopyError copyError, t9.p_2<s1.d_2> dialogRef, HomeFragment homeFragment, l9.d_2<? super FailureNotifier> continuation) {
            super(2, (l9.d_2) continuation);
            this.context = context;
            this.error = copyError;
            this.dialogRef = dialogRef;
            this.fragment = homeFragment;
        }

        @Override
        public final Object i(Object obj) {
            w5.a_2.y(obj);
            Context context = this.context;
            // String concatenation turns the error into text through its toString value.
            String message = "An error has occurred: " + this.error;
            k2.p_2.g(context, "context");
            // The toast goes through a Handler on the main looper and is not shown directly from
            // this job.
            ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));
            // Dismissal runs as its own job, launched after the toast is posted, so the toast may
            // appear before or after the dialog closes.
            w5.a_2.n(CopyUtils.mainScope, null, 0, new FailureDismiss(this.dialogRef, this.fragment, null), 3, null);
            return i9.k_2.a;
        }
    }


    // Runs the whole compression on the calling thread and returns i9.k_2.a on every normal path.
    // Any throwable goes back out unchanged through rethrow.
    @Override
    public final Object i(Object obj) {
        try {
            w5.a_2.y(obj);
            // The holders start empty. CompressDialogSetup fills them, and CompressListener and
            // its update jobs read them, each null-checking before use.
            t9.p_2<s1.d_2> dialogRef = new t9.p_2<>();
            t9.p_2<TextView> overallStatusRef = new t9.p_2<>();
            t9.p_2<TextView> statusRef = new t9.p_2<>();
            t9.p_2<ProgressBar> progressRef = new t9.p_2<>();
            t9.p_2<ProgressBar> overallProgressRef = new t9.p_2<>();
            // The dialog is set up only when CopyUtils.exceedsLimits returns true for the items.
            // Otherwise no dialog is built, the holders stay empty and every UI update below skips
            // its guarded step.
            if (CopyUtils.exceedsLimits(this.items)) {
                // Captured here, before launching, so that CancelAction interrupts this thread,
                // the one that goes on to run the writer.
                Thread currentThread = Thread.currentThread();
                // The setup is launched and not awaited, so compression may start before the
                // dialog exists; updates that run that early find empty holders.
                w5.a_2.n(CopyUtils.mainScope, null, 0, new CompressDialogSetup(dialogRef, this.context, currentThread, overallStatusRef, statusRef, progressRef, overallProgressRef, null), 3, null);
            }
            // The destination path is turned into a DocumentFile that every writer receives as the
            // target parent folder.
            File file = new File(this.destination.path);
            DocumentFile itemFromFile = ZipStreams.fromFile(this.context, file, DocumentFileType.ANY, true);
            k2.p_2.c(itemFromFile);
            String archiveName = this.archiveName;
            k2.p_2.f(archiveName, "name");
            k2.p_2.f("", "subFolder");
            k2.p_2.f("*/*", "mimeType");
            // The listener gets the same holders, so its updates reach whichever widgets
            // CompressDialogSetup has stored by the time they run.
            CompressListener compressListener = new CompressListener(statusRef, progressRef, this.context, overallStatusRef, overallProgressRef, dialogRef, this.items, this.fragment);
            k2.p_2.f(this.items, "<this>");
            k2.p_2.f(this.context, "context");
            k2.p_2.f(this.extension, "extension");

            Logger.debug("zipLevel1");
            // The switch matches hashCode first and then checks equals, so another string with the
            // same hash still falls through; for example "7z" hashes to 55 * 31 + 122 = 1827. Only
            // "7z" and "zip" have their own writers, and "ar", "jar", "tar", "cpio" or any other
            // extension reach ArchiveStreamWriter below.
            switch (this.extension.hashCode()) {
                case 1827:
                    if (this.extension.equals("7z")) {
                        // The writer object supplies the target stream, buffer, counters, listener
                        // and error handling, while the loop below writes the entries itself.
                        AbstractArchiveWriter sevenZipArchiveWriter = new SevenZipArchiveWriter(
                                this.context, this.items, itemFromFile, archiveName,
                                this.extension, this.password, false, compressListener);

                        // The two error codes that the catches below reuse.
                        FileCopyController.CopyError ioError = FileCopyController.CopyError.UNKNOWN_IO_ERROR;
                        FileCopyController.CopyError canceled = FileCopyController.CopyError.CANCELED;
                        // If no target stream opens, i returns at once: no archive is written and
                        // the listener gets no completion call.
                        OutputStream outputStream = sevenZipArchiveWriter.openOutputStream();
                        if (outputStream == null) return i9.k_2.a;
                        // Entry names are built relative to this parent path, so the archive keeps
                        // the folder layout found below the target's parent.
                        String targetFolderParentPath = FileOps.resolveParentPath(sevenZipArchiveWriter.getWritableTargetParentFolder(), sevenZipArchiveWriter.context);
                        // The whole archive is assembled in memory and copied to outputStream only
                        // at the end, so memory use grows with the total compressed size.
                        SeekableInMemoryByteChannel ByteArrayStreamIn = new SeekableInMemoryByteChannel();
                        SevenZOutputFile archiveOutputStream = new SevenZOutputFile(ByteArrayStreamIn);
                        // Iterates the writer's filesToZip rather than this.items directly.
                        Iterator<DocumentFile> it = sevenZipArchiveWriter.filesToZip.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                DocumentFile sourceFile = it.next();
                                try {
                                    // Lets javac accept the catch clauses below; the helpers called here throw these undeclared.
                                    if (false) {
                                        throw (InterruptedIOException) null;
                                    }
                                    if (false) {
                                        throw (InterruptedException) null;
                                    }
                                    // Interruption is only checked between entries. An entry
                                    // already being copied stops only if a stream throws
                                    // InterruptedIOException. handleError closes and deletes the
                                    // unfinished target, and this break leaves the while loop.
                                    if (Thread.currentThread().isInterrupted()) {
                                        sevenZipArchiveWriter.handleError(outputStream, canceled);
                                        break;
                                    }
                                    // A source that no longer exists is skipped with no error and
                                    // no count.
                                    if (!sourceFile.exists()) {
                                        continue;
                                    }
                                    // Cutting before the last '/' keeps the folder part of the
                                    // relative path, or "" when it has no '/'; "Docs/a/b.txt"
                                    // yields "Docs/a".
                                    String subPath = StringsKt.substringBeforeLast(FileOps.getRelativePath(sourceFile, sevenZipArchiveWriter.context,
                                            targetFolderParentPath), '/', "");

                                    String name = sourceFile.getName();
                                    // A null name becomes "", and the entry name is then only the
                                    // folder part.
                                    if (name == null) {
                                        name = "";
                                    }
                                    // For subPath "Docs/a" and name "b.txt" this gives
                                    // "Docs/a/b.txt"; an empty subPath gives "/b.txt", which is
                                    // why trimFileSeparator is applied next.
                                    String filename = subPath + '/' + name;
                                    filename = TextExtKt.trimFileSeparator(filename);
                                    Logger.debug("filename: " + filename + ".");
                                    Logger.debug(k2.p_2.q("filename: ", filename));
                                    Logger.debug(k2.p_2.q("subpath: ", subPath));
                                    Logger.debug(k2.p_2.q("targetFolderParentPath: ", targetFolderParentPath));
                                    // Only items for which isDirectory() is false get an entry. The others
                                    // are neither written nor counted in compressedCount.
                                    if (!sourceFile.isDirectory()) {
                                        Logger.debug("sourcefile not dir");
                                        InputStream inputStream = FileOps.openInputStream(sourceFile, sevenZipArchiveWriter.context);
                                        // With no input stream, handleError closes and deletes the
                                        // target, and the loop is left, skipping the finishing block.
                                        if (inputStream == null) {
                                            sevenZipArchiveWriter.handleError(outputStream, FileCopyController.CopyError.SOURCE_FILE_NOT_FOUND);
                                            g.b_2.f(outputStream);
                                            break;
                                        }
                                        Logger.debug("inputstream init");
                                        boolean entryFailed = false;
                                        try {
                                            if (false) {
                                                throw (InterruptedException) null;
                                            }
                                            // Each file gets its own entry carrying the relative
                                            // name and the source's last-modified time.
                                            SevenZArchiveEntry zipEntry = new SevenZArchiveEntry();
                                            zipEntry.setName(filename);
                                            zipEntry.setDirectory(sourceFile.isDirectory());
                                            Date date = new Date(sourceFile.lastModified());
                                            zipEntry.setHasLastModifiedDate(true);
                                            zipEntry.setLastModifiedDate(date);
                                            zipEntry.setWindowsAttributes(32768);
                                            // putArchiveEntry has to come before the writes and
                                            // closeArchiveEntry after them. An exception in
                                            // between skips closeArchiveEntry and leaves the loop
                                            // through entryFailed.
                                            archiveOutputStream.putArchiveEntry(zipEntry);
                                            byte[] buffer = sevenZipArchiveWriter.buffer;
                                            // Reads until read() returns -1, writing each chunk
                                            // and adding its length to both compressedBytes and
                                            // bytesCopied; with an 8,192-byte buffer, a
                                            // 10,000-byte file arrives as 8,192 and 1,808 bytes
                                            // and adds 10,000 to each.
                                            for (int read = inputStream.read(buffer); read != -1; read = inputStream.read(sevenZipArchiveWriter.buffer)) {
                                                byte[] buffer2 = sevenZipArchiveWriter.buffer;
                                                archiveOutputStream.write(buffer2, 0, read);
                                                sevenZipArchiveWriter.compressedBytes += (long) read;
                                                sevenZipArchiveWriter.bytesCopied += read;
                                            }
                                            archiveOutputStream.closeArchiveEntry();
                                        } catch (InterruptedIOException e) {
                                            sevenZipArchiveWriter.handleError(outputStream, canceled);
                                            entryFailed = true;
                                        } catch (InterruptedException e) {
                                            sevenZipArchiveWriter.handleError(outputStream, canceled);
                                            entryFailed = true;
                                        } catch (IOException e) {
                                            sevenZipArchiveWriter.handleError(outputStream, ioError);
                                            entryFailed = true;
                                        } finally {
                                            Logger.debug("archiveOutputStream closeArchiveEntry");
                                            g.b_2.e(inputStream);
                                        }
                                        // This break runs after finally and leaves the while loop,
                                        // which skips finish and the final write; after a failed
                                        // entry nothing more goes to outputStream from here.
                                        if (entryFailed) {
                                            break;
                                        }
                                        // compressedCount grows only after an entry closes without
                                        // error, and it is later passed to copyChunk.
                                        Logger.debug(k2.p_2.q("totalCompressedFiles: ", ++sevenZipArchiveWriter.compressedCount));
                                    }
                                    // Every item that got here, written or a directory, moves on
                                    // to the next iteration.
                                    continue;
                                } catch (SecurityException e) {
                                    sevenZipArchiveWriter.listener.reportError(FileCopyController.CopyError.STORAGE_PERMISSION_DENIED);
                                    sevenZipArchiveWriter.isOk = false;
                                } catch (InterruptedIOException e) {
                                    sevenZipArchiveWriter.errorHandler.invoke(null, null, canceled);
                                    sevenZipArchiveWriter.isOk = false;
                                } catch (InterruptedException e) {
                                    sevenZipArchiveWriter.errorHandler.invoke(null, null, canceled);
                                    sevenZipArchiveWriter.isOk = false;
                                } catch (IOException e) {
                                    sevenZipArchiveWriter.listener.reportError(ioError);
                                    sevenZipArchiveWriter.isOk = false;
                                }
                            }
                            // Reached when the iterator is exhausted or after an outer catch;
                            // finish completes the archive inside the in-memory channel.
                            archiveOutputStream.finish();
                            // The bytes are copied to outputStream in a single write here, after
                            // archiveOutputStream.finish(). Nothing reaches the destination until every
                            // entry has been processed.
                            byte[] fileBytes = ByteArrayStreamIn.array();
                            try {
                                if (outputStream != null) {
                                    outputStream.write(fileBytes, 0, (int) ByteArrayStreamIn.size());
                                }
                            } catch (IOException e) {
                                sevenZipArchiveWriter.handleError(outputStream, ioError);
                                sevenZipArchiveWriter.isOk = false;
                            }
                            ByteArrayStreamIn.close();
                            g.b_2.f(outputStream);
                            Logger.debug("outputStream closed");
                            // Any job the writer holds is cancelled before the listener learns the
                            // outcome.
                            kotlinx.coroutines.Job backgroundJob = sevenZipArchiveWriter.job;
                            if (backgroundJob != null) {
                                backgroundJob.cancel(null);
                            }
                            // isOk is false only after an outer catch or a failed final write,
                            // since inner entry failures break out before this point.
                            boolean isOk = sevenZipArchiveWriter.isOk;
                            // onCompleted is called on both branches. The listener acts only on
                            // success: a failure was already reported, which dismissed the dialog.
                            if (!isOk) {
                                sevenZipArchiveWriter.listener.copyChunk(sevenZipArchiveWriter.sourceFile, sevenZipArchiveWriter.fileCount, sevenZipArchiveWriter.compressedCount, isOk);
                                break;
                            }
                            kotlinx.coroutines.Job backgroundJob2 = sevenZipArchiveWriter.job;
                            if (backgroundJob2 != null) {
                                backgroundJob2.cancel(null);
                            }
                            sevenZipArchiveWriter.listener.copyChunk(sevenZipArchiveWriter.sourceFile, sevenZipArchiveWriter.fileCount, sevenZipArchiveWriter.compressedCount, sevenZipArchiveWriter.isOk);
                            break;
                        }
                        // Returns for every 7z outcome, so the ArchiveStreamWriter fallback never
                        // runs after a 7z attempt.
                        return i9.k_2.a;
                    }
                    // Reached only when the hash matched but the string is not "7z".
                    break;
                case 3121:
                    if (!this.extension.equals("ar")) {
                        break;
                    }
                    break;
                case 104987:
                    if (!this.extension.equals("jar")) {
                        break;
                    }
                    break;
                case 114597:
                    if (!this.extension.equals("tar")) {
                        break;
                    }
                    break;
                case 120609:
                    if (this.extension.equals("zip")) {
                        // ZipArchiveWriter does all zip work inside zipFiles, reporting to the
                        // same listener.
                        new ZipArchiveWriter(this.context, this.items, itemFromFile, archiveName, this.extension, this.password, false, compressListener).zipFiles();
                        return i9.k_2.a;
                    }
                    break;
                case 3060307:
                    if (!this.extension.equals("cpio")) {
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Fallback for ar, jar, tar, cpio and every other extension; this writer takes no
            // password.
            new ArchiveStreamWriter(this.context, this.items, itemFromFile, archiveName, this.extension, false, compressListener).writeArchive();
            return i9.k_2.a;
        } catch (Throwable throwable) {
            // The throw keyword in front of the call lets javac treat this line as an exit;
            // rethrow itself never returns normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged without declaring it, as Kotlin code does.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and checked
        // exceptions pass through unchanged.
        throw (T) thrown;
    }


    // Links writer callbacks to the UI. Most callbacks launch a job on CopyUtils.mainScope that
    // updates the shared holders, finish posts through a main-looper Handler, and resolveConflict
    // builds its own dialog directly.
    public static final class CompressListener implements FileCopyController {
        public final Context context;
        public final t9.p_2<s1.d_2> dialogRef;
        public final HomeFragment fragment;
        public final List<DocumentFile> items;
        public final t9.p_2<ProgressBar> overallProgressRef;
        public final t9.p_2<TextView> overallStatusRef;
        public final t9.p_2<ProgressBar> progressRef;
        public final t9.p_2<TextView> statusRef;
        /**
         * Written by StartUpdate and read by ReportUpdate as the total in the Remaining text; it
         * stays 0 until a StartUpdate has run.
         */
        public int totalCount;

        /**
         * Puts the per-file widgets into a waiting state with fixed status text and an
         * indeterminate bar.
         */
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onPrepare$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
        public static final class PrepareUpdate extends n9.h_2 implements s9.p_2<Object, Object, Object> {

            public final t9.p_2<ProgressBar> progressRef;

            public final t9.p_2<TextView> statusRef;

            public PrepareUpdate(t9.p_2<TextView> statusRef, t9.p_2<ProgressBar> progressRef, l9.d_2<? super PrepareUpdate> continuation) {
                super(2, (l9.d_2) continuation);
                this.statusRef = statusRef;
                this.progressRef = progressRef;
            }

            @Override
            public final Object i(Object obj) {
                w5.a_2.y(obj);
                TextView statusView = this.statusRef.m;
                if (statusView != null) {
                    statusView.setText("Starting to compress");
                }
                ProgressBar progressBar = this.progressRef.m;
                if (progressBar != null) {
                    progressBar.setIndeterminate(true);
                }
                return i9.k_2.a;
            }

            @Override
            public Object d(Object scope, Object continuation) {
                return ((PrepareUpdate) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new PrepareUpdate(this.statusRef, this.progressRef, (l9.d_2) continuation);
            }
        }

        /**
         * Marks 100%, dismisses the dialog, shows the result toast and relaunches the fragment's
         * task, once compression has succeeded.
         */
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onCompleted$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
        public static final class CompleteUpdate extends n9.h_2 implements s9.p_2<Object, Object, Object> {

            public final Context context;

            public final t9.p_2<s1.d_2> dialogRef;

            public final HomeFragment fragment;

            public final List<DocumentFile> items;

            public final t9.p_2<ProgressBar> progressRef;

            public final t9.p_2<TextView> statusRef;

            public CompleteUpdate(t9.p_2<TextView> statusRef, t9.p_2<ProgressBar> progressRef, t9.p_2<s1.d_2> dialogRef, List<? extends DocumentFile> list, Context context, HomeFragment homeFragment, l9.d_2<? super CompleteUpdate> continuation) {
                super(2, (l9.d_2) continuation);
                this.statusRef = statusRef;
                this.progressRef = progressRef;
                this.dialogRef = dialogRef;
                this.items = (List<DocumentFile>) list;
                this.context = context;
                this.fragment = homeFragment;
            }

            @Override
            public final Object i(Object obj) {
                w5.a_2.y(obj);
                TextView statusView = this.statusRef.m;
                if (statusView != null) {
                    statusView.setText("Overall: 100%");
                }
                ProgressBar progressBar = this.progressRef.m;
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                }
                ProgressBar progressBar2 = this.progressRef.m;
                if (progressBar2 != null) {
                    progressBar2.setProgress(100);
                }
                s1.d_2 dialog = this.dialogRef.m;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FileUtilsKt.showCopyResultToast(this.items, this.context);
                // The fragment's task is relaunched last, after the dialog is gone, the same as on
                // the failure path.
                CopyUtils.launchTask(this.fragment);
                return i9.k_2.a;
            }

            @Override
            public Object d(Object scope, Object continuation) {
                return ((CompleteUpdate) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new CompleteUpdate(this.statusRef, this.progressRef, this.dialogRef, this.items, this.context, this.fragment, (l9.d_2) continuation);
            }
        }

        /**
         * Shows one progress report: the rounded percentage with the remaining/total text, and the
         * per-file bar set to the truncated percentage.
         */
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onReport$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
        public static final class ReportUpdate extends n9.h_2 implements s9.p_2<Object, Object, Object> {

            public final CompressListener listener;

            public final t9.p_2<ProgressBar> progressRef;

            // A percentage, as the status text appends '%' to it.
            public final float progress;

            public final int remaining;

            public final t9.p_2<TextView> statusRef;

            public ReportUpdate(t9.p_2<TextView> statusRef, float f, int i, CompressListener compressListener, t9.p_2<ProgressBar> progressRef, l9.d_2<? super ReportUpdate> continuation) {
                super(2, (l9.d_2) continuation);
                this.statusRef = statusRef;
                this.progress = f;
                this.remaining = i;
                this.listener = compressListener;
                this.progressRef = progressRef;
            }


            @Override
            public final Object i(Object obj) {
                w5.a_2.y(obj);
                TextView statusView = this.statusRef.m;
                if (statusView != null) {
                    // Math.rint(progress * 100) / 100.0 rounds to two decimals: 42.3456 gives
                    // rint(4234.56) = 4235, shown as 42.35. The number after "Remaining" is the
                    // count of files not yet done. totalCount is 0 if onStart was never
                    // called.
                    statusView.setText("Current: " + ((float) Math.rint(this.progress * 100) / 100.0) + "% | Remaining: " + this.remaining + '/' + this.listener.totalCount);
                }
                ProgressBar progressBar = this.progressRef.m;
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                }
                ProgressBar progressBar2 = this.progressRef.m;
                if (progressBar2 != null) {
                    // The cast truncates, so 42.97 sets the bar to 42.
                    progressBar2.setProgress((int) this.progress);
                }
                return i9.k_2.a;
            }

            @Override
            public Object d(Object scope, Object continuation) {
                return ((ReportUpdate) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new ReportUpdate(this.statusRef, this.progress, this.remaining, this.listener, this.progressRef, (l9.d_2) continuation);
            }
        }

        /**
         * Only stores references. The holders may still be empty when the listener is built, and
         * each update reads them fresh.
         */
        public CompressListener(t9.p_2<TextView> statusRef, t9.p_2<ProgressBar> progressRef, Context context, t9.p_2<TextView> overallStatusRef, t9.p_2<ProgressBar> overallProgressRef, t9.p_2<s1.d_2> dialogRef, List<? extends DocumentFile> list, HomeFragment homeFragment) {
            this.statusRef = statusRef;
            this.progressRef = progressRef;
            this.context = context;
            this.overallStatusRef = overallStatusRef;
            this.overallProgressRef = overallProgressRef;
            this.dialogRef = dialogRef;
            this.items = (List<DocumentFile>) list;
            this.fragment = homeFragment;
        }

        @Override
        public void start() {
            // Only launches PrepareUpdate; the text changes when that job runs, not when start
            // returns.
            w5.a_2.n(CopyUtils.mainScope, null, 0, new PrepareUpdate(this.statusRef, this.progressRef, null), 3, null);
        }

        @Override
        public void copyChunk(DocumentFile folder, int fileCount, int compressedCount, boolean success) {
            k2.p_2.f(folder, "folder");
            // The overall status and progress holders are passed in the statusRef and progressRef
            // slots, so CompleteUpdate updates the overall widgets. folder and the counts are not
            // used; a failure was already reported through reportError.
            if (success) {
                w5.a_2.n(CopyUtils.mainScope, null, 0, new CompleteUpdate(this.overallStatusRef, this.overallProgressRef, this.dialogRef, this.items, this.context, this.fragment, null), 3, null);
            }
        }

        /**
         * Called on the compressing thread: the text is posted to the main thread.
         */
        @Override
        public void finish() {
            TextView statusView = this.statusRef.m;
            if (statusView != null) {
                // The TextView is read once, here; if the holder is still empty at this moment,
                // this call changes nothing.
                new Handler(Looper.getMainLooper()).post(() -> statusView.setText("Processing files to compress"));
            }
        }

        @Override
        public boolean hasSpaceFor(long fileSize, long freeSpace) {
            // Every size is accepted, so this callback never stops a writer for lack of space.
            return true;
        }

        @Override
        public void reportProgress(float progress, long bytesCopied, int totalFiles, int filesDone) {
            // remaining is totalFiles - filesDone, so 10 files with 3 done shows "Remaining: 7/"
            // followed by totalCount.
            w5.a_2.n(CopyUtils.mainScope, null, 0, new ReportUpdate(this.statusRef, progress, totalFiles - filesDone, this, this.progressRef, null), 3, null);
            // The log uses the same two-decimal rounding as ReportUpdate's status text.
            Logger.debug("onReport() -> " + ((float) Math.rint(progress * 100) / 100.0) + "% | Copied " + filesDone + " files");
        }

        @Override
        public void reportError(FileCopyController.CopyError error) {
            w5.a_2.n(CopyUtils.mainScope, null, 0, new FailureNotifier(this.context, error, this.dialogRef, this.fragment, null), 3, null);
        }


        @Override
        public long getBytesCopied(int fileCount) {
            // Besides starting the progress display for fileCount files, this returns 100 whatever
            // fileCount is.
            w5.a_2.n(CopyUtils.mainScope, null, 0, new StartUpdate(fileCount, this, this.statusRef, this.progressRef, null), 3, null);
            return 100L;
        }

        /**
         * Asks the user how to handle a name clash. A dialog offers Replace, Keep Both and Skip
         * Duplicate, and ConflictHandler gets the choice together with resolution, the context,
         * this listener and destFile.
         */
        @Override
        public void resolveConflict(DocumentFile destFile, FileCopyController.ResolutionHolder resolution) {
            Context context = this.context;
            kotlinx.coroutines.CompletableJob jobContext = CopyUtils.jobContext;

            k2.p_2.f(context, "context");
            String name = destFile.getName();
            if (name != null) {
                Logger.debug(name);
            }
            s1.d_2 dialog = new s1.d_2(context, null, 2);
            s1.d_2.h(dialog, null, "File conflict", 1);
            // A null name is concatenated as "null" in this message.
            s1.d_2.d(dialog, null, "An item named " + destFile.getName() + " already exists, what's your action?", null, 5);

            g.b_2.s(dialog, null, w5.a_2.q(new String[]{"Replace", "Keep Both", "Skip Duplicate"}), null, false, new ConflictHandler(resolution, context, this, destFile), 13);

            dialog.a(false);
            dialog.b(false);

            dialog.show();
            dialog.show();
        }

        /**
         * Starts the per-file progress for a run of fileCount files: records fileCount as
         * listener.totalCount, shows 0% with every file remaining, and resets the bar to a
         * determinate 0.
         */
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.CompressUtilsKt$compress$1$2$onStart$1", f = "CompressUtils.kt", l = {}, m = "invokeSuspend")
        public static final class StartUpdate extends n9.h_2 implements s9.p_2<Object, Object, Object> {

            public final int fileCount;
            public final CompressListener listener;
            public final t9.p_2<ProgressBar> progressRef;
            public final t9.p_2<TextView> statusRef;

            public StartUpdate(int i, CompressListener compressListener, t9.p_2<TextView> statusRef, t9.p_2<ProgressBar> progressRef, l9.d_2<? super StartUpdate> continuation) {
                super(2, (l9.d_2) continuation);
                this.fileCount = i;
                this.listener = compressListener;
                this.statusRef = statusRef;
                this.progressRef = progressRef;
            }

            @Override
            public final Object i(Object obj) {
                w5.a_2.y(obj);
                // Stored before the text is set, so any ReportUpdate that runs after this job
                // shows the right total.
                this.listener.totalCount = this.fileCount;
                TextView statusView = this.statusRef.m;
                if (statusView != null) {
                    statusView.setText("Current: 0% | Remaining: " + this.fileCount + '/' + this.fileCount);
                }
                ProgressBar progressBar = this.progressRef.m;
                if (progressBar != null) {
                    progressBar.setIndeterminate(false);
                }
                ProgressBar progressBar2 = this.progressRef.m;
                if (progressBar2 != null) {
                    progressBar2.setProgress(0);
                }
                return i9.k_2.a;
            }

            @Override
            public Object d(Object scope, Object continuation) {
                return ((StartUpdate) (Object) c(scope, (l9.d_2) continuation)).i(i9.k_2.a);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object obj, l9.d_2<?> continuation) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new StartUpdate(this.fileCount, this.listener, this.statusRef, this.progressRef, (l9.d_2) continuation);
            }
        }
    }

}
