/*
 * Runs the copy and move workflow for DocumentFile items and the dialogs that settle name
 * conflicts. copyFiles launches a task on ioScope. For each source, that task picks a destination
 * from PermissionStorage: a raw path for INTERNAL storage, otherwise a raw, single-document or
 * tree URI. It then takes one of four copy or move branches, each with its own listener. All
 * listeners share the same Ref holders for the progress dialog's views, and that dialog is started
 * on uiScope only when CopyUtils.exceedsLimits says so. askSolution shows one file-conflict dialog
 * on uiScope and hands its state to ConflictChoiceHandler; both scopes hang off the single shared
 * job.
 */
package app.copy;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import ba.z_2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.anggrayudi.storage.callback.FileCallback;
import com.anggrayudi.storage.callback.FolderCallback;
import com.anggrayudi.storage.extension.TextExtKt;
import com.anggrayudi.storage.extension.UriExtKt;
import com.anggrayudi.storage.file.DocumentFileCompat;
import com.anggrayudi.storage.file.DocumentFileType;
import com.anggrayudi.storage.file.DocumentFileUtils;
import com.anggrayudi.storage.file.MimeType;
import com.afollestad.materialdialogs.utils.MDUtil;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

import app.home.HomeFragment;
import app.home.RefreshFilesCoroutine;
import app.home.ToastKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;


import app.storage.PermissionStorage;
import app.storage.StorageType;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import logging.Logger;
import kotlin.jvm.functions.Function3;


public final class FileUtilsKt {
    /**
     * Scope for copy and move work, running on the IO dispatcher under the shared job.
     */
    public static final z_2 ioScope;
    /**
     * Scope for dialog work on the main dispatcher, under the same job as ioScope.
     */
    public static final z_2 uiScope;
    // Access-ordered map that drops its eldest entry once it holds more than 1000 entries
    public static final LinkedHashMap<String, String> lruCache = new LinkedHashMap<String, String>(1428, 0.7F, true) {
        @Override
        public final boolean containsKey(Object obj) {
            // A non-String key can never be stored, so it answers false without reaching the
            // superclass lookup.
            if (!(obj instanceof String)) {
                return false;
            }
            return super.containsKey((String) obj);
        }

        @Override
        public final boolean containsValue(Object obj) {
            if (!(obj instanceof String)) {
                return false;
            }
            return super.containsValue((String) obj);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, String> entry) {
            // Checked after each insertion: at 1001 entries this returns true and the least
            // recently accessed entry is dropped, leaving 1000.
            return super.size() > 1000;
        }

        @Override
        public final boolean remove(Object obj, Object obj2) {
            // Both key and value must be Strings; any other pair removes nothing and returns
            // false.
            if (!(obj instanceof String)) {
                return false;
            }
            if (!(obj2 instanceof String)) {
                return false;
            }
            return super.remove((String) obj, (String) obj2);
        }
    };
    /**
     * Parent job of both scopes, so cancelling it cancels the copy work and the dialog coroutines
     * together.
     */
    public static final CompletableJob job = JobKt.Job(null);

    static {
        // Static initialisers run in textual order, so job is already set when both scopes are
        // built from it.
        ioScope = w5.b_2.a(Dispatchers.getIO().plus(job));
        uiScope = w5.b_2.a(Dispatchers.getMain().plus(job));
    }

    public static final void solveConflicts(Context context, FolderCallback.FolderContentConflictAction arrayCallback, List<FolderCallback.FileConflict> items) {
        // Starts with an empty resolved list whose capacity is the conflict count. askSolution
        // removes entries from items itself, so the caller's list is consumed.
        askSolution(context, arrayCallback, items, new ArrayList<>(items.size()));
    }

    /**
     * Builds a single-choice dialog for one folder conflict. When canMerge is false the list holds
     * three labels instead of four, and canMerge is passed to the handler together with that list.
     */
    public static final void showFolderConflictDialog(Context context, DocumentFile dirConflict, FolderCallback.ParentFolderConflictAction singleCallback, boolean canMerge, FolderCallback callback) {
        s1.d_2 dialog = new s1.d_2(context, null, 2);
        dialog.b(false);
        s1.d_2.h(dialog, null, "Conflict Found", 1);
        s1.d_2.d(dialog, null, "Folder \"" + dirConflict.getName() + "\" already exists in destination. What's your action?", null, 5);
        // The list is changed just below, so it has to support removal.
        List asMutableList = w5.a_2.r(new String[]{"Replace", "Merge", "Keep Both", "Skip Duplicate"});
        if (!canMerge) {
            // Without "Merge", "Keep Both" moves to index 1 and "Skip Duplicate" to index 2.
            asMutableList.remove("Merge");
        }
        g.b_2.s(dialog, null, asMutableList, null, false, new FolderConflictChoiceHandler(canMerge, singleCallback, context, callback, dirConflict), 13);
        dialog.show();
    }

    public static final void startAndFinish(HomeFragment homeFragment) {
        // The refresh coroutine is launched and not awaited, so listCurrentDirectory runs right
        // after launching it, not after the refresh ends.
        w5.a_2.n(homeFragment.coroutineScope, null, 0, new RefreshFilesCoroutine(homeFragment, null), 3, null);
        homeFragment.getMainFragment().listCurrentDirectory();
    }

    /**
     * Asks about one conflict per dialog; once removeFirstOrNull yields null, the list collected so far
     * goes to arrayCallback.
     */
    public static final void askSolution(Context context, FolderCallback.FolderContentConflictAction arrayCallback, List<FolderCallback.FileConflict> items, List<FolderCallback.FileConflict> resolved) {
        // Removing from the head of the caller's list means each call consumes exactly one
        // conflict.
        FolderCallback.FileConflict conflict = CollectionsKt.removeFirstOrNull(items);
        if (conflict == null) {
            // An empty list fires the callback at once with whatever has been collected, which on
            // the first call is nothing.
            arrayCallback.confirmResolution(resolved);
            return;
        }
        // New for each conflict and false at first; the checkbox writes it through ApplyAllToggle,
        // and ConflictChoiceHandler receives the same ref.
        Ref.BooleanRef applyAll = new Ref.BooleanRef();
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$askSolution$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
        final class AskSolutionTask extends n9.h_2 implements s9.p_2<Object, Object, Object> {
            @Override
            public Object d(Object scope, Object completion) {
                // Creates a fresh task through c and runs its body directly with Unit as the
                // result.
                AskSolutionTask task = (AskSolutionTask) (Object) c((z_2) scope, (l9.d_2) completion);
                kotlin.Unit unit = i9.k_2.a;
                task.i(unit);
                return unit;
            }

            @Override
            public final Object i(Object result) {
                w5.a_2.y(result);
                s1.d_2 dialog = new s1.d_2(context, null, 2);
                dialog.b(false);
                s1.d_2.h(dialog, null, "Conflict Found", 1);
                s1.d_2.d(dialog, null, "File \"" + conflict.target.getName() + "\" already exists in destination. What's your action?", null,
                        5);
                ApplyAllToggle toggle = new ApplyAllToggle(applyAll);
                k2.p_2.g(dialog, "$this$checkBoxPrompt");
                MDUtil utils = MDUtil.INSTANCE;
                utils.assertOneSet("checkBoxPrompt", "Apply to all", 0);
                DialogActionButtonLayout buttonsLayout = dialog.s.getButtonsLayout();
                // The checkbox is set up only if the buttons layout and its checkbox exist;
                // otherwise no "Apply to all" prompt is shown and applyAll stays false.
                if (buttonsLayout != null) {
                    AppCompatCheckBox checkBoxPrompt = buttonsLayout.getCheckBoxPrompt();
                    if (checkBoxPrompt != null) {
                        checkBoxPrompt.setVisibility(0);
                        checkBoxPrompt.setText("Apply to all");
                        // Starts unchecked to match applyAll's initial false; each later change
                        // passes the new state through toggle into applyAll.
                        checkBoxPrompt.setChecked(false);
                        checkBoxPrompt.setOnCheckedChangeListener((button, checked) -> toggle.invoke(checked));
                        utils.maybeSetTextColor(checkBoxPrompt, dialog.x, com.sollatec.betterfileexplorer.R.attr.md_color_content,
                                null);
                        Typeface typeface = dialog.p;
                        // A custom typeface is applied only when the dialog carries one; otherwise
                        // the checkbox keeps its default face.
                        if (typeface != null) {
                            checkBoxPrompt.setTypeface(typeface);
                        }
                        // Tint the checkbox with the dialog's widget colors, falling back to the theme's control colors
                        int[] attrs = {com.sollatec.betterfileexplorer.R.attr.md_color_widget,
                                com.sollatec.betterfileexplorer.R.attr.md_color_widget_unchecked};
                        k2.p_2.g(dialog, "$this$resolveColors");
                        k2.p_2.g(attrs, "attrs");
                        Context dialogContext = dialog.x;
                        k2.p_2.g(dialogContext, "context");
                        k2.p_2.g(attrs, "attrs");
                        // Resolves both attributes from the dialog context's theme in one
                        // TypedArray, which must be recycled; the finally block does that even if
                        // reading throws.
                        TypedArray array = dialogContext.getTheme().obtainStyledAttributes(attrs);
                        int[] colors;
                        try {
                            k2.p_2.f(attrs, "$this$indices");
                            Object emptyRange = IntRange.Companion.getEMPTY();
                            k2.p_2.f(attrs, "$this$lastIndex");
                            // Indices 0 and 1 cover exactly the two attributes requested above.
                            IntProgression indices = new IntRange(0, 1);
                            int capacity = CollectionsKt.collectionSizeOrDefault(indices, 10);
                            ArrayList list = new ArrayList<>(capacity);
                            Iterator iterator = indices.iterator();
                            while (((IntProgressionIterator) iterator).hasNext()) {
                                // A default of 0 means an attribute missing from the theme yields
                                // 0, and that 0 is what sends the code to the fallback colors
                                // below.
                                int color = array.getColor(((IntIterator) iterator).nextInt(), 0);
                                if (color == 0) {
                                    color = 0;
                                }
                                list.add(Integer.valueOf(color));
                            }
                            k2.p_2.f(list, "$this$toIntArray");
                            // Copies the boxed list into a plain int array: colors[0] is the
                            // widget color and colors[1] the unchecked widget color.
                            colors = new int[list.size()];
                            Iterator colorIterator = list.iterator();
                            int position = 0;
                            while (colorIterator.hasNext()) {
                                colors[position] = ((Number) colorIterator.next()).intValue();
                                position++;
                            }
                        } finally {
                            array.recycle();
                        }
                        MDUtil colorUtils = MDUtil.INSTANCE;
                        Context themeContext = dialog.x;
                        int checkedColor = colors[0];
                        int uncheckedColor = colors[1];
                        k2.p_2.g(themeContext, "context");
                        if (checkedColor == 0) {
                            // With no widget color in the theme, the checked tint comes from
                            // colorControlActivated.
                            checkedColor = colorUtils.resolveColor(themeContext, null, androidx.appcompat.R.attr.colorControlActivated, null);
                        }
                        // ColorStateList uses the first state set that matches. So an unchecked,
                        // unfocused box takes the unchecked color, a checked box the checked
                        // color, and a focused but unchecked box also the checked color.
                        int[][] states = {{-android.R.attr.state_checked, -android.R.attr.state_focused},
                                {android.R.attr.state_checked}, {android.R.attr.state_focused}};
                        int[] stateColors = {uncheckedColor == 0
                                ? colorUtils.resolveColor(themeContext, null, Integer.valueOf(androidx.appcompat.R.attr.colorControlNormal),
                                null) : uncheckedColor, checkedColor, checkedColor};
                        checkBoxPrompt.setButtonTintList(new ColorStateList(states, stateColors));
                    }
                }
                // Label order must match the declaration order of ConflictResolution, because the handler
                // maps the picked index through values()[index].
                List choices = w5.a_2.q(new String[]{"Replace", "Create New", "Skip"});
                // The handler receives the current conflict, the resolved list, applyAll, the
                // remaining items and the callback, which is all the state needed to record the
                // choice outside this method.
                g.b_2.s(dialog, null, choices, null, false,
                        new ConflictChoiceHandler(conflict, resolved, applyAll, items, arrayCallback, context), 13);
                dialog.show();
                return i9.k_2.a;
            }

            AskSolutionTask(l9.d_2<? super AskSolutionTask> completion) {
                super(2, (l9.d_2) completion);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object value, l9.d_2<?> completion) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new AskSolutionTask((l9.d_2) completion);
            }
        }
        // Returns once launched; the dialog appears when uiScope runs the task on the main thread.
        w5.a_2.n(uiScope, null, 0, new AskSolutionTask(null), 3, null);
    }

    /**
     * Returns as soon as CopyTask is launched on ioScope; all copying and moving happens there,
     * one source at a time in list order.
     */
    public static final void copyFiles(List<? extends DocumentFile> fileInfos, PermissionStorage storage, HomeFragment fragment, Context context, boolean move) {
        Logger.debug(String.valueOf(fileInfos.size()));
        @DebugMetadata(c = "com.sollatec.betterfileexplorer.utils.file.FileUtilsKt$copy$1", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
        final class CopyTask extends n9.h_2 implements s9.p_2<Object, Object, Object> {
            @Override
            public Object d(Object scope, Object completion) {
                // The scope argument is not used; a new task is created and its body run directly.
                z_2 coroutineScope = (z_2) scope;
                l9.d_2 continuation = (l9.d_2) completion;
                CopyTask task = new CopyTask(continuation);
                kotlin.Unit unit = i9.k_2.a;
                task.i(unit);
                return unit;
            }

            @Override
            public final Object i(Object result) {
                w5.a_2.y(result);
                // These holders start empty and are shared by the dialog starter and every
                // listener below, so they all refer to the same dialog and views.
                kotlin.jvm.internal.Ref.ObjectRef dialogRef = new kotlin.jvm.internal.Ref.ObjectRef();
                kotlin.jvm.internal.Ref.ObjectRef<TextView> titleRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                kotlin.jvm.internal.Ref.ObjectRef<TextView> messageRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                kotlin.jvm.internal.Ref.ObjectRef<ProgressBar> fileProgressRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                kotlin.jvm.internal.Ref.ObjectRef<ProgressBar> folderProgressRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                Logger.debug(String.valueOf(fileInfos.size()));
                // The progress dialog is started only when exceedsLimits is true. It is launched
                // on uiScope without waiting, so this loop continues on the IO thread at once.
                if (CopyUtils.exceedsLimits(fileInfos)) {
                    // The thread running this loop is handed to the dialog starter.
                    Thread thread = Thread.currentThread();
                    z_2 scope = FileUtilsKt.uiScope;
                    w5.a_2.n(scope, null, 0, new CopyDialogStarter(dialogRef, context, thread, titleRef, messageRef,
                            fileProgressRef, folderProgressRef, null), 3, null);
                }
                List<? extends DocumentFile> list = fileInfos;
                Iterator<? extends DocumentFile> iterator = list.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // index can go negative only by overflowing after Integer.MAX_VALUE items;
                    // that case calls w5.a_2.x() and then throws a NullPointerException.
                    if (index < 0) {
                        w5.a_2.x();
                        throw null;
                    }
                    Number boxedIndex = new Integer(index);
                    DocumentFile source = (DocumentFile) next;
                    // Zero-based position of source, which every listener receives along with the
                    // whole list.
                    int position = boxedIndex.intValue();
                    Logger.debug(FileOps.getAbsolutePath(source, context));
                    // Internal storage: the destination comes from storage.path as a plain file
                    // path.
                    if (storage.type == StorageType.INTERNAL) {
                        Logger.debug(FileOps.getAbsolutePath(source, context));
                        String path = storage.path;
                        File targetDir = new File(path);
                        DocumentFile targetFolder = ZipStreams.fromFile(context, targetDir, DocumentFileType.ANY, true);
                        k2.p_2.c(targetFolder);
                        // A destination that is not backed by a raw file is converted to one; if
                        // that conversion returns null, targetFolder becomes null.
                        if (!FileOps.isRawFile(targetFolder)) {
                            File rawFolder = FileOps.toRawFile(targetFolder, context);
                            if (rawFolder == null) {
                                targetFolder = null;
                            } else {
                                targetFolder = DocumentFile.fromFile(rawFolder);
                            }
                        }
                        k2.p_2.c(targetFolder);
                        Logger.debug(targetDir.getAbsolutePath());
                        // Four branches on source.isFile() and move; the internal branch copies with an
                        // inline stream, while the other three delegate to FileOps.
                        if (source.isFile() && !move) {
                            CopyListenerWithLog listener = new CopyListenerWithLog(messageRef, fileProgressRef, dialogRef, context,
                                    source, position, list, titleRef, folderProgressRef, fragment);
                            DocumentFile targetDirFile = DocumentFile.fromFile(targetDir);
                            copyFile:
                            {
                                try {
                                    // Any Throwable from the access check or from source.length() is
                                    // reported as a permission failure.
                                    ZipStreams.requireAccess(context, FileOps.getBasePath(targetDirFile, context));
                                    // The returned length is thrown away; only a possible
                                    // exception from the call matters here.
                                    source.length();
                                } catch (Throwable e) {
                                    Log.e("Error occured", e.toString());
                                    listener.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED);
                                    // Leaves the labelled block, so this source is skipped and the
                                    // loop moves on to the next one.
                                    break copyFile;
                                }
                                String name = source.getName();
                                if (name == null) {
                                    // A missing name is treated as empty before the extension is
                                    // added and the name is cleaned.
                                    name = "";
                                }
                                // Adds the source's extension to its name, cleans the result, then
                                // trims file separators, so the target name is a single path
                                // segment.
                                String fileName = TextExtKt.trimFileSeparator(FileOps.cleanFileName(MimeType.getFullFileName(name, FileOps.getExtension(source))));
                                // Checks fileName against what already exists in targetDir and
                                // returns the chosen resolution; the listener is passed along for
                                // that check.
                                FileCallback.ConflictResolution resolution = FileOps.handleFileConflict(context, DocumentFile.fromFile(targetDir), fileName, listener);
                                // A SKIP resolution leaves the destination untouched; every other
                                // resolution is passed on to createTargetFile through
                                // resolution.toCreateMode().
                                if (resolution != FileCallback.ConflictResolution.SKIP) {
                                    // onStart is reported only for sources that will really be
                                    // written.
                                    listener.onStart(source);
                                    try {
                                        // Lets the interruption exceptions below be caught
                                        if (false) {
                                            throw (InterruptedIOException) null;
                                        }
                                        if (false) {
                                            throw (InterruptedException) null;
                                        }
                                        // A null target file means nothing is written, and this
                                        // block reports no failure for it.
                                        File targetFile = FileOps.createTargetFile(context, targetDir, fileName,
                                                FileOps.getExtension(source), resolution.toCreateMode(), listener);
                                        if (targetFile != null) {
                                            FileOutputStream outputStream = new FileOutputStream(targetFile);
                                            // The output stream is already open when the input is
                                            // opened, so the missing-source path below has to pass
                                            // it to g.b_2.f.
                                            InputStream inputStream = FileOps.openInputStream(source, context);
                                            if (inputStream == null) {
                                                listener.onFailed(FileCallback.ErrorCode.SOURCE_FILE_NOT_FOUND);
                                                g.b_2.f(outputStream);
                                            } else {
                                                // Both streams and the target file go to
                                                // FileOps.copyFileStream along with the listener,
                                                // which receives the outcome.
                                                FileOps.copyFileStream(source, inputStream, outputStream, targetFile, true, 1000L,
                                                        false, listener);
                                            }
                                        }
                                    } catch (SecurityException e) {
                                        Log.e("Error occured", e.toString());
                                        listener.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED);
                                    } catch (InterruptedIOException | InterruptedException e) {
                                        listener.onFailed(FileCallback.ErrorCode.CANCELED);
                                    } catch (IOException e) {
                                        listener.onFailed(FileCallback.ErrorCode.UNKNOWN_IO_ERROR);
                                    }
                                }
                            }
                        } else if (source.isFile() && move) {
                            // Moving a single file delegates fully to FileOps.moveFileTo; this
                            // listener receives its progress and outcome.
                            CopyListener listener = new CopyListener(messageRef, fileProgressRef, context, source, position, list,
                                    titleRef, folderProgressRef, dialogRef, fragment);
                            FileOps.moveFileTo(source, context, DocumentFile.fromFile(targetDir), null, listener);
                        } else if (!source.isFile() && !move) {
                            String name = source.getName();
                            if (name != null) {
                                Logger.debug(name);
                            }
                            // Copies the whole folder into targetFolder, reporting through the
                            // internal folder-copy listener.
                            FileOps.copyFolderTo(source, context, targetFolder, false, null,
                                    new InternalFolderCopyListener(messageRef, fileProgressRef, context, position, list, titleRef,
                                            folderProgressRef, dialogRef, fragment), 8);
                        } else {
                            // The last case is a folder being moved, which is handed to
                            // FileOps.moveFolderTo.
                            FileOps.moveFolderTo(source, context, targetFolder, false, null,
                                    new InternalFolderMoveListener(messageRef, fileProgressRef, context, position, list, titleRef,
                                            folderProgressRef, dialogRef, fragment), 8);
                        }
                    } else {
                        // Other storage: the destination is resolved from storage.uri, and each
                        // unresolvable case leaves targetFolder null.
                        DocumentFile targetFolder = null;
                        Logger.debug(FileOps.getAbsolutePath(source, context));
                        Uri uri = storage.uri;
                        k2.p_2.c(uri);
                        if (UriExtKt.isRawFile(uri)) {
                            String path = uri.getPath();
                            if (path != null) {
                                File folder = new File(path);
                                // A raw path yields a folder only when it is readable; an
                                // unreadable folder or a null path leaves targetFolder null.
                                if (folder.canRead()) {
                                    targetFolder = DocumentFile.fromFile(folder);
                                } else {
                                    targetFolder = null;
                                }
                            }
                        } else if (!UriExtKt.isTreeDocumentFile(uri)) {
                            // A URI that is neither raw nor a tree is opened as a single document.
                            targetFolder = DocumentFileCompat.fromSingleUri(context, uri);
                        } else {
                            targetFolder = DocumentFileCompat.fromTreeUri(context, uri);
                            if (targetFolder != null) {
                                // Downloads tree documents are swapped for their writable form
                                // before anything is written into them.
                                if (DocumentFileUtils.isDownloadsDocument(targetFolder)) {
                                    targetFolder = DocumentFileUtils.toWritableDownloadsDocumentFile(targetFolder, context);
                                }
                            } else {
                                targetFolder = null;
                            }
                        }
                        k2.p_2.c(targetFolder);
                        if (source.isFile() && !move) {
                            // All four branches here delegate to FileOps, each with its own
                            // listener type, and differ only in file or folder and copy or move.
                            FileOps.copyFileTo(source, context, targetFolder, null, null,
                                    new FileCopyListener(messageRef, fileProgressRef, dialogRef, fragment, context, source, position,
                                            list, titleRef, folderProgressRef));
                        } else if (source.isFile() && move) {
                            FileOps.moveFileTo(source, context, targetFolder, null,
                                    new ConflictCopyListener(messageRef, fileProgressRef, context, source, position, list, titleRef,
                                            folderProgressRef, dialogRef, fragment));
                        } else if (!source.isFile() && !move) {
                            FileOps.copyFolderTo(source, context, targetFolder, false, null,
                                    new DocumentFolderCopyListener(messageRef, fileProgressRef, context, position, list, titleRef,
                                            folderProgressRef, dialogRef, fragment), 8);
                        } else {
                            FileOps.moveFolderTo(source, context, targetFolder, false, null,
                                    new DocumentFolderMoveListener(messageRef, fileProgressRef, context, position, list, titleRef,
                                            folderProgressRef, dialogRef, fragment), 8);
                        }
                    }
                    // The position counter moves on only after the current source has been handed
                    // off.
                    index = nextIndex;
                }
                return i9.k_2.a;
            }

            CopyTask(l9.d_2<? super CopyTask> completion) {
                super(2, (l9.d_2) completion);
            }

            @Override
            public final l9.d_2<i9.k_2> c(Object value, l9.d_2<?> completion) {
                return (l9.d_2<i9.k_2>) (l9.d_2) new CopyTask((l9.d_2) completion);
            }
        }
        w5.a_2.n(ioScope, null, 0, new CopyTask(null), 3, null);
    }

    /**
     * Builds a three-choice dialog for one file conflict and reports the picked resolution to
     * callback.
     */
    public static final void showFileConflictDialog(Context context, DocumentFile input, FileCallback.FileConflictAction callback, FileCallback fileCallback) {
        k2.p_2.f(context, "context");
        k2.p_2.f(input, "input");
        String name = input.getName();
        if (name != null) {
            Logger.debug(name);
        }
        s1.d_2 dialog = new s1.d_2(context, null, 2);
        s1.d_2.h(dialog, null, "File conflict", 1);
        s1.d_2.d(dialog, null, "An item named " + input.getName() + " already exists, what's your action?", null, 5);
        // Choice handler with three arguments: the dialog, the picked index and the label text, of
        // which only the index is used.
        final class FileConflictChoice extends t9.h_2 implements Function3 {
            @Override
            public Object invoke(Object dialogObj, Object idx, Object what) {
                s1.d_2 owner = (s1.d_2) dialogObj;
                int index = ((Number) idx).intValue();
                CharSequence text = (CharSequence) what;
                k2.p_2.f(owner, "$noName_0");
                k2.p_2.f(text, "$noName_2");
                // Label order must match ConflictResolution declaration order, since the index picks
                // values()[index].
                FileCallback.ConflictResolution resolution = FileCallback.ConflictResolution.values()[index];
                FileCallback.FileConflictAction conflictCallback = callback;
                Objects.requireNonNull(conflictCallback);
                k2.p_2.f(resolution, "resolution");
                // The callback always hears the resolution first. For SKIP only, a toast is also
                // posted on the main looper and fileCallback.onCompleted is called with input, so
                // the skipped item is reported as done.
                conflictCallback.confirmResolution(resolution);
                if (resolution == FileCallback.ConflictResolution.SKIP) {
                    k2.p_2.g(context, "context");
                    ToastKt.postToast(context, "Skipped duplicate file", new Handler(Looper.getMainLooper()));
                    fileCallback.onCompleted(input);
                }
                return i9.k_2.a;
            }

            FileConflictChoice() {
                super(3);
            }
        }
        // Index 0 is "Replace", 1 is "Keep Both" and 2 is "Skip Duplicate", which
        // FileConflictChoice maps through values()[index].
        g.b_2.s(dialog, null, w5.a_2.q(new String[]{"Replace", "Keep Both", "Skip Duplicate"}), null, false, new FileConflictChoice(), 13);
        dialog.a(false);
        dialog.b(false);
        dialog.show();
        dialog.show();
    }

    /**
     * Splits inputList into files and folders and posts one summary toast on the main looper,
     * choosing the wording from the two counts.
     */
    public static final void showCopyResultToast(List<? extends DocumentFile> inputList, Context context) {
        k2.p_2.f(inputList, "inputList");
        k2.p_2.f(context, "context");
        // Each item whose isFile() is true counts as a file, and every other item as a folder, so
        // each item lands in exactly one list.
        ArrayList files = new ArrayList();
        Iterator<? extends DocumentFile> it = inputList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((DocumentFile) next).isFile()) {
                files.add(next);
            }
        }
        ArrayList folders = new ArrayList();
        Iterator<? extends DocumentFile> it2 = inputList.iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
            if (!((DocumentFile) next2).isFile()) {
                folders.add(next2);
            }
        }
        // A single item of either kind is named directly: for example one file "a.txt" and no
        // folders gives "a.txt copied successfully", using inputList.get(0).
        if (files.size() == 1 && folders.isEmpty() || (folders.size() == 1 && files.isEmpty())) {
            String message = k2.p_2.q(inputList.get(0).getName(), " copied successfully");
            k2.p_2.g(context, "context");
            ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));
        } else if (files.size() == 1 && folders.size() > 1) {
            // Exactly one file and two or more folders: for example 1 and 3 gives "1 file and 3
            // folders copied successfully".
            String message = new StringBuilder("1 file and ").append(folders.size()).append(" folders copied successfully").toString();
            k2.p_2.g(context, "context");
            ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));
        } else if (files.size() > 1 && folders.size() == 1) {
            // Two or more files and exactly one folder: for example 4 and 1 gives "4 files and 1
            // folder copied successfully".
            String message = files.size() + " files and 1 folder copied successfully";
            k2.p_2.g(context, "context");
            ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));
        } else {
            // Every other mix ends up here, for example 2 files and 3 folders, 3 files and no
            // folders, or an empty list with both counts 0.
            String message = files.size() + " files and " + folders.size() + " folder copied successfully";
            k2.p_2.g(context, "context");
            ToastKt.postToast(context, message, new Handler(Looper.getMainLooper()));
        }
    }
}
