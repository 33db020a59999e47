/*
 * Copies selected USB files and directory trees into the view model's current directory on
 * AsyncTask's background thread, behind a non-cancelable progress dialog. doInBackground first
 * scans every selection: it creates target directories, maps each file to a local target and sums
 * totalBytes. Only after that does it copy the map through copyFile. Progress is a running count
 * carried from file to file, and onProgressUpdate sizes the dialog from totalBytes, which is final
 * by then. When the task ends, onPostExecute dismisses the dialog and re-lists the current
 * directory.
 */
package app.copy;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.home.BrowserViewModel;
import app.home.CurrentFileKt;
import app.home.HomeFragment;
import app.home.ToastKt;
import usb.file.FileSystem;
import usb.file.UsbFile;
import usb.file.UsbFileInputStream;

import kotlin.text.StringsKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import logging.Logger;

public final class FileCopyTask extends AsyncTask {
    public final ProgressDialog progressDialog;
    public final FileSystem fileSystem;
    public final HomeFragment host;
    public SelectedFiles sourceHolder;
    /**
     * Sum of getLength over every file queued for copying; it decides whether progress is counted
     * in bytes or in KiB.
     */
    public long totalBytes;

    /**
     * Builds baseDir/relativePath and returns it only if its canonical path lies inside baseDir's
     * canonical path, otherwise null, so a path such as "../x" is dropped. Adding the separator to
     * the base stops a sibling like "/data/dir2" from matching the base "/data/dir".
     * getCanonicalPath may throw IOException, which ends the whole batch in doInBackground.
     */
    private static File resolveTarget(File baseDir, String relativePath) throws IOException {
        File target = new File(baseDir.getAbsolutePath() + "/" + relativePath);
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath) ? target : null;
    }

    /**
     * Streams one USB file into localFile, creating or overwriting it, through a buffer of the
     * file system's chunk size. It publishes progress after every read and returns the updated
     * running total for the next file. An empty file returns currentProgress unchanged, and both
     * streams are closed even when a read or write fails.
     */
    public int copyFile(UsbFile usbFile, File localFile, long totalSize, int currentProgress) throws IOException {
        OutputStream os = new BufferedOutputStream(new FileOutputStream(localFile));
        InputStream usbIS = new UsbFileInputStream(usbFile);

        byte[] buffer = new byte[this.fileSystem.getChunkSize()];
        long transferred = 0;
        int progress = currentProgress;
        int read;

        try {
            while ((read = usbIS.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                transferred += read;
                // Large totals are tracked in KiB so they fit into the progress dialog's int range
                if (totalSize > Integer.MAX_VALUE) {
                    // Example: with totalSize at 3 GiB, earlier files at 2048 KiB and 5 MiB read
                    // so far, the result is 2048 + 5120 = 7168.
                    progress = (int) (currentProgress + transferred / 1024);
                } else {
                    progress = (int) ((transferred + currentProgress));
                }
                publishProgress(new Integer[]{progress});
            }
        } finally {
            os.close();
            usbIS.close();
        }
        return progress;
    }

    @Override
    public Object doInBackground(Object[] object) {
        Object[] paramFromUsbs = object;
        long workTime = System.currentTimeMillis();
        SelectedFiles sourceHolder2 = (SelectedFiles) paramFromUsbs[0];
        this.sourceHolder = sourceHolder2;
        List<UsbFile> filesToCheck;
        Integer filesToCheckSize;

        if (sourceHolder2 != null && (filesToCheck = sourceHolder2.files) != null) {
            filesToCheckSize = filesToCheck.size();
        } else {
            filesToCheckSize = null;
        }
        Log.e(ContentValues.TAG, String.valueOf(filesToCheckSize));

        // The insertion order of this map is the copy order, so files are copied in the order the
        // scan found them.
        Map<UsbFile, File> sourceToTarget = new LinkedHashMap<>();

        // Any IOException ends the remaining batch. It is logged and shown to the user, and the
        // task still finishes normally.
        try {

            SelectedFiles selectedFiles = this.sourceHolder;
            if (selectedFiles != null) {
                List<UsbFile> files = selectedFiles.files;
                if (files != null) {
                    for (UsbFile source : files) {
                        BrowserViewModel viewModel = host.viewModel;

                        k2.p_2.c(viewModel);
                        // Targets are placed under the directory that the view model holds as
                        // current, read again for each selection.
                        Object currentDir = viewModel.getCurrentFile().d();
                        String currentDirPath = currentDir == null ? null : ((File) currentDir).getAbsolutePath();
                        k2.p_2.c(currentDirPath);

                        Log.e(ContentValues.TAG, currentDirPath);
                        Log.e(ContentValues.TAG, source.getPath());
                        if (!source.isDirectory()) {
                            // For a single file, splitting its path on itself leaves an empty
                            // remainder, so the target is currentDir/name.
                            File targetFile = resolveTarget((File) currentDir, source.getName() + "/"
                                    + (String) StringsKt.split(source.getPath(), new String[]{source.getPath()}, false, 2).get(1));
                            if (targetFile == null) {
                                continue;
                            }
                            Log.e(ContentValues.TAG, targetFile.getAbsolutePath());
                            sourceToTarget.put(source, targetFile);
                            totalBytes += source.getLength();
                            continue;
                        }

                        // Target paths keep the part of each entry's path below the selected directory
                        for (Iterator<UsbFile> allFilesInDirectoryIterator = new UsbFileTreeWalk(source, TraversalOrder.TOP_DOWN).iterator(); allFilesInDirectoryIterator.hasNext(); ) {
                            UsbFile child = allFilesInDirectoryIterator.next();
                            if (!child.isDirectory()) {
                                // Example: child "/dir/sub/a.txt" under source "/dir" leaves
                                // "/sub/a.txt", giving currentDir/dir//sub/a.txt, which File
                                // normalizes to currentDir/dir/sub/a.txt.
                                File targetFile = resolveTarget((File) currentDir, source.getName() + "/"
                                        + (String) StringsKt.split(child.getPath(), new String[]{source.getPath()}, false, 2).get(1));
                                if (targetFile == null) {
                                    continue;
                                }
                                sourceToTarget.put(child, targetFile);
                                totalBytes += child.getLength();

                            } else {
                                File targetDir = resolveTarget((File) currentDir, source.getName() + "/"
                                        + (String) StringsKt.split(child.getPath(), new String[]{source.getPath()}, false, 2).get(1));
                                if (targetDir != null) {
                                    // mkdir creates a single level, so it relies on the top-down
                                    // walk reaching each parent directory before its children.
                                    targetDir.mkdir();
                                }

                            }
                        }
                    }
                }
            }


            // Copying starts only after every selection is scanned, so totalBytes is final before
            // the first progress update.
            Iterator<Map.Entry<UsbFile, File>> entryIterator = sourceToTarget.entrySet().iterator();
            int currentProgress = 0;
            while (entryIterator.hasNext()) {
                Map.Entry<UsbFile, File> entry = entryIterator.next();
                // Each call continues from the previous total, so the bar keeps rising across
                // files.
                currentProgress = this.copyFile(entry.getKey(), entry.getValue(), totalBytes, currentProgress);
            }
        } catch (IOException copyError) {
            Log.e(ContentValues.TAG, "error copying!", copyError);
            ToastKt.postToast(progressDialog.getContext(), "An error has occurred: " + copyError.getMessage(), new Handler(Looper.getMainLooper()));
        }
        long endTime = System.currentTimeMillis();
        Logger.debug("copy time: " + (endTime - workTime));
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        this.progressDialog.dismiss();
        HomeFragment fragment = this.host;

        // The listing is refreshed only when the view model still has a current directory.
        Object currentFile = CurrentFileKt.readCurrentFile(fragment.viewModel);
        if (currentFile != null) {
            File currentDir = (File) currentFile;

            fragment.listDirectory(currentDir, "");
            fragment.refreshAdapter();
        }

        fragment.getMainFragment().P0();
    }

    @Override
    public void onPreExecute() {
        this.progressDialog.show();
    }

    @Override
    public void onProgressUpdate(Object[] object) {
        Integer[] values = (Integer[]) object;
        // Above Integer.MAX_VALUE bytes the maximum is counted in KiB, as copyFile counts
        // progress; for example, 3 GiB gives 3145728.
        this.progressDialog.setMax(this.totalBytes > 2147483647L ? (int) (this.totalBytes / 1024L) : (int) this.totalBytes);
        ProgressDialog dialog = this.progressDialog;
        Integer progress = values[0];
        k2.p_2.c(progress);
        dialog.setProgress((int) progress);
    }


    public FileCopyTask(Context context, FileSystem fileSystem, HomeFragment host) {
        this.fileSystem = fileSystem;
        this.host = host;
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("Copying file");
        dialog.setMessage("Copying a file to the internal storage, this can take some time!");
        dialog.setIndeterminate(false);
        // Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar with a maximum and a progress value.
        // Because the dialog is not cancelable, it stays up until onPostExecute dismisses it.
        dialog.setProgressStyle(1);
        dialog.setCancelable(false);
        this.progressDialog = dialog;
    }
}
