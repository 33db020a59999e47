/*
 * Gives the copy and compress code one static entry point to SimpleStorage's document helpers.
 * Each method forwards to a DocumentFileUtils or text-extension function and hands back its
 * result. The class holds no state, so call order and threading follow the library's own rules.
 * Path, storage and raw-file lookups feed the copy calls further down.
 */
package app.copy;

import android.content.Context;

import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.callback.FileCallback;
import com.anggrayudi.storage.callback.FolderCallback;
import com.anggrayudi.storage.extension.TextExtKt;
import com.anggrayudi.storage.file.CreateMode;
import com.anggrayudi.storage.file.DocumentFileUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/** SimpleStorage's DocumentFileUtils under the names the copy and compress jobs call. */
public final class FileOps {
    public static String getAbsolutePath(DocumentFile file, Context context) {
        return DocumentFileUtils.getAbsolutePath(file, context);
    }

    /**
     * Makes the same call as getAbsolutePath, so for a folder both methods return the same string.
     */
    public static String resolveParentPath(DocumentFile folder, Context context) {
        return DocumentFileUtils.getAbsolutePath(folder, context);
    }

    /**
     * SimpleStorage's getSubPath yields the part of the file's path below parentPath, so
     * parentPath is an absolute folder path, such as one from resolveParentPath.
     */
    public static String getRelativePath(DocumentFile file, Context context, String parentPath) {
        return DocumentFileUtils.getSubPath(file, context, parentPath);
    }

    /** The storage id, which the caller turns into free space. */
    public static String getBasePath(DocumentFile file, Context context) {
        return DocumentFileUtils.getStorageId(file, context);
    }

    public static boolean isRawFile(DocumentFile file) {
        return DocumentFileUtils.isRawFile(file);
    }

    /**
     * Gives the java.io.File form of a document, the kind of folder argument createTargetFile
     * takes.
     */
    public static File toRawFile(DocumentFile file, Context context) {
        return DocumentFileUtils.toRawFile(file, context);
    }

    /**
     * Only the name text is changed; no file is touched.
     */
    public static String cleanFileName(String name) {
        return TextExtKt.removeForbiddenCharsFromFilename(name);
    }

    /** The MIME type of the file's extension. */
    public static String getExtension(DocumentFile file) {
        return DocumentFileUtils.mimeTypeByFileName(file);
    }

    public static InputStream openInputStream(DocumentFile file, Context context) {
        return DocumentFileUtils.openInputStream(file, context);
    }

    /**
     * The callback decides what happens when fileName already exists in targetFolder, and its
     * ConflictResolution is returned as is.
     */
    public static FileCallback.ConflictResolution handleFileConflict(Context context, DocumentFile targetFolder, String fileName,
                                                                     FileCallback callback) {
        return DocumentFileUtils.handleFileConflict(context, targetFolder, fileName, callback);
    }

    public static File createTargetFile(Context context, File targetFolder, String fileName, String mimeType, CreateMode mode,
                                        FileCallback callback) {
        // mode and callback pass straight through, so how an existing name is handled is up to the
        // library's CreateMode.
        return DocumentFileUtils.createTargetFile(context, targetFolder, fileName, mimeType, mode, callback);
    }

    public static void copyFileStream(DocumentFile source, InputStream input, OutputStream output, Object target, boolean watchProgress,
                                      long reportInterval, boolean deleteSource, FileCallback callback) {
        // The source, both open streams, the target, the progress settings and the delete-source
        // flag reach the library in the same order.
        DocumentFileUtils.copyFileStream(source, input, output, target, watchProgress, reportInterval, deleteSource, callback);
    }

    public static void copyFileTo(DocumentFile source, Context context, DocumentFile targetFolder, String newName, String newMimeType,
                                  FileCallback callback) {
        // Unlike moveFileTo, a copy can also take a new MIME type.
        DocumentFileUtils.copyFileTo(source, context, targetFolder, newName, newMimeType, callback);
    }

    public static void moveFileTo(DocumentFile source, Context context, DocumentFile targetFolder, String newName, FileCallback callback) {
        DocumentFileUtils.moveFileTo(source, context, targetFolder, newName, callback);
    }

    /** The last argument is the Kotlin default-argument mask of the decompiled call; every argument is passed. */
    public static void copyFolderTo(DocumentFile source, Context context, DocumentFile targetParent, boolean skipEmptyFiles,
                                    String newName, FolderCallback callback, int defaultsMask) {
        // skipEmptyFiles, newName and callback reach the library in their original order.
        DocumentFileUtils.copyFolderTo(source, context, targetParent, skipEmptyFiles, newName, callback);
    }

    /** The last argument is the Kotlin default-argument mask of the decompiled call; every argument is passed. */
    public static void moveFolderTo(DocumentFile source, Context context, DocumentFile targetParent, boolean skipEmptyFiles,
                                    String newName, FolderCallback callback, int defaultsMask) {
        // Takes the same arguments as copyFolderTo, but calls the library's move.
        DocumentFileUtils.moveFolderTo(source, context, targetParent, skipEmptyFiles, newName, callback);
    }
}
