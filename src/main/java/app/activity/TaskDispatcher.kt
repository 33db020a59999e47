/*
 * Routes several unrelated callback interfaces through one class. Each constructor fixes an
 * integer kind and a target object, and each override switches on kind and casts target back to
 * the type that constructor accepted. onActivityResult serves kinds 0 and 1 (storage-access and
 * folder-permission results), b() serves kinds 3 and 4, c() serves kinds 2, 7 and 8 (an HTTP
 * upload, an SQL cleanup and cursor grouping), then(Task) serves kinds 9 and 10, and then(Any?)
 * and execute (kind 11 and the kind-12 scrollbar drag) do not check kind at all. A method called
 * on an instance of a kind it does not handle falls into its else branch, and the cast there
 * throws ClassCastException when target has another type.
 */
package app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.util.Log
import android.view.MotionEvent
import app.documents.DocumentFileUtils
import fastscroll.DragHandle
import app.files.FileUtils
import app.start.StartStorageFragment
import com.anggrayudi.storage.file.DocumentFileCompat as LegacyStorageUtil
import com.anggrayudi.storage.file.StorageType
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashSet
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Implements several callback interfaces in one class; [kind] selects the behaviour
 * and [target] holds the object the callback works on.
 */
class TaskDispatcher private constructor(@JvmField val kind: Int, @JvmField val target: Any?) :
    androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>,
    a5.b_2.a_2<Any?>,
    z4.n_2.b_2<Any?, Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?> {

    /**
     * The kind each constructor sets must match the when-branch that later casts target to this
     * parameter's type. Renumbering one side without the other sends the instance into a branch
     * whose cast fails.
     */
    constructor(who: FragmentResultLauncher) : this(kind = 0, target = who)
    constructor(who: String) : this(kind = 7, target = who)
    constructor(who: Map<Long, Set<z4.n_2.c_2>>) : this(kind = 8, target = who)
    constructor(who: CountDownLatch) : this(kind = 10, target = who)
    constructor(who: StartStorageFragment) : this(kind = 1, target = who)
    constructor(who: n7.l0_2) : this(kind = 9, target = who)
    constructor(who: s4.c_2) : this(kind = 2, target = who)
    constructor(who: z4.c_2) : this(kind = 3, target = who)
    constructor(who: y4.h_2) : this(kind = 4, target = who)
    constructor(who: com.google.firebase.remoteconfig.internal.a_2.a_3) : this(kind = 11, target = who)
    constructor(who: DragHandle) : this(kind = 12, target = who)

    /**
     * Kind 0 takes apart a storage-access, folder-picker or file-picker result, chosen by the
     * pending request code. Every other kind is treated as kind 1, which persists a granted folder
     * permission for a StartStorageFragment.
     */
    override fun onActivityResult(o: androidx.activity.result.ActivityResult) {
        when (kind) {
            0 -> {
                val storageHelper = target as FragmentResultLauncher
                val result = o as androidx.activity.result.ActivityResult
                run storageResult@{
                    // When no request is pending, nothing is reported to any callback.
                    val pendingRequestCode = storageHelper.pendingRequestCode ?: return@storageResult
                    val storage = storageHelper.storage
                    val resultCode = result.resultCode
                    val data = result.data
                    // The request codes are validated before any of them is compared with the
                    // pending code.
                    storage.validateRequestCodes()
                    if (pendingRequestCode == storage.storageAccessRequestCode) {
                        // Any result code other than RESULT_OK, including a back-press, is
                        // reported as a cancel for the pending code.
                        if (resultCode != Activity.RESULT_OK) {
                            storage.callback?.onCanceled(pendingRequestCode)
                        } else {
                            // An OK result without a URI ends handling without calling any
                            // callback.
                            val uriFromIntentData = data?.data ?: return@storageResult

                            if (FileUtils.isDownloadsDocument(uriFromIntentData)) {
                                // Only the exact root URI of the Downloads tree counts as granted.
                                // Any other Downloads document is reported as the wrong root.
                                if (uriFromIntentData.toString() == "content://com.android.providers.downloads.documents/tree/downloads") {
                                    storage.saveUriPermission(uriFromIntentData)
                                    storage.callback?.let { callback ->
                                        val df = DocumentFileUtils.fromTreeUri(storage.context, uriFromIntentData)
                                        df?.let {
                                            callback.onAccessGranted(pendingRequestCode, it)
                                        }
                                    }
                                } else {
                                    // The callback receives the Downloads folder under external
                                    // storage, for example /storage/emulated/0/Download when the
                                    // external directory is /storage/emulated/0.
                                    storage.callback?.let { callback ->
                                        val absolutePath =
                                            Environment.getExternalStorageDirectory().absolutePath
                                        callback.onRootPathNotSelected(
                                            pendingRequestCode,
                                            "$absolutePath/${Environment.DIRECTORY_DOWNLOADS}",
                                            StorageType.EXTERNAL,
                                            uriFromIntentData
                                        )
                                    }
                                }
                            } else {
                                val sdkInt = Build.VERSION.SDK_INT
                                // Below Android 11 (API 30), a URI that does not come from the
                                // external-storage provider is reported as the wrong root, with
                                // the external storage root as the path to pick.
                                if (sdkInt < Build.VERSION_CODES.R && !FileUtils.isExternalStorageDocument(
                                        uriFromIntentData
                                    )
                                ) {
                                    // handle /storage path
                                    storage.callback?.let { callback ->
                                        val absolutePath =
                                            Environment.getExternalStorageDirectory().absolutePath
                                        callback.onRootPathNotSelected(
                                            pendingRequestCode,
                                            absolutePath,
                                            StorageType.EXTERNAL,
                                            uriFromIntentData
                                        )
                                    }
                                } else {
                                    // The storage id decides the branch. "primary" is the internal
                                    // shared storage, and any other id is treated as a removable
                                    // volume below.
                                    val id = FileUtils.getStorageId(uriFromIntentData, storage.context)
                                    // Below API 29 a primary-storage pick is granted directly, and
                                    // the boolean returned by saveUriPermission is not checked on
                                    // this path.
                                    if (sdkInt < Build.VERSION_CODES.Q && id == "primary") {
                                        storage.saveUriPermission(uriFromIntentData)
                                        storage.callback?.let { callback ->
                                            val df =
                                                DocumentFileUtils.fromTreeUri(storage.context, uriFromIntentData)
                                            df?.let {
                                                callback.onAccessGranted(pendingRequestCode, it)
                                            }
                                        }
                                    } else {
                                        // Below API 30 only a volume's root URI is accepted. A
                                        // subfolder is rejected here, and the next lines choose
                                        // between the primary-storage message and an SD-card
                                        // retry.
                                        if (sdkInt < Build.VERSION_CODES.R && !LegacyStorageUtil.isRootUri(
                                                uriFromIntentData
                                            )
                                        ) {
                                            // A subfolder of primary storage is reported with the
                                            // external storage root as the path the user should
                                            // have picked.
                                            if (id == "primary") {
                                                // handle /storage/emulated/0 path
                                                storage.callback?.let { callback ->
                                                    val absolutePath =
                                                        Environment.getExternalStorageDirectory().absolutePath
                                                    callback.onRootPathNotSelected(
                                                        pendingRequestCode,
                                                        absolutePath,
                                                        StorageType.EXTERNAL,
                                                        uriFromIntentData
                                                    )
                                                }
                                                return@storageResult
                                            }
                                            // handle sd card access
                                            if (sdkInt >= Build.VERSION_CODES.N && sdkInt < Build.VERSION_CODES.Q) {
                                                // On API 24 to 28 the first removable volume is
                                                // asked for access again with the same request code,
                                                // and handling stops there. With no removable
                                                // volume, or a null intent, control falls through to
                                                // the SD-card message.
                                                val storageVolumes = storage.context
                                                    .getSystemService(Context.STORAGE_SERVICE) as StorageManager
                                                storageVolumes.storageVolumes.firstOrNull { storageVolume ->
                                                    storageVolume.isRemovable
                                                }?.also { storageVolume ->
                                                    // request SAF again for SD card
                                                    storageVolume.createAccessIntent(null)?.also { intent ->
                                                        storage.activityWrapper.startActivityForResult(
                                                            intent,
                                                            pendingRequestCode
                                                        )
                                                        return@storageResult
                                                    }
                                                }
                                            }
                                            // The path shown is built from the storage id, for
                                            // example id 1234-ABCD gives /storage/1234-ABCD.
                                            storage.callback?.let { callback ->
                                                callback.onRootPathNotSelected(
                                                    pendingRequestCode,
                                                    "/storage/$id",
                                                    StorageType.SD_CARD,
                                                    uriFromIntentData
                                                )
                                            }
                                            return@storageResult
                                        }

                                        // From API 30 on, or for a root URI, the outcome depends
                                        // only on whether the permission could be saved. True
                                        // grants access and false reports a denial.
                                        if (storage.saveUriPermission(uriFromIntentData)) {
                                            storage.callback?.let { callback ->
                                                val df =
                                                    DocumentFileUtils.fromTreeUri(
                                                        storage.context,
                                                        uriFromIntentData
                                                    )
                                                df?.let {
                                                    callback.onAccessGranted(
                                                        pendingRequestCode,
                                                        it
                                                    )
                                                }
                                            }
                                        } else {
                                            // if access wasn't granted
                                            storage.callback?.onAccessDenied(pendingRequestCode)
                                        }
                                    }
                                }
                            }
                        }
                    } else if (pendingRequestCode == storage.folderPickerRequestCode) {
                        // Folder-picker results are handled only for RESULT_OK. A cancel produces
                        // no callback here.
                        if (resultCode == Activity.RESULT_OK) {
                            val uriFromIntentData = data?.data ?: return@storageResult
                            val df = DocumentFileUtils.fromTreeUri(storage.context, uriFromIntentData)
                            val pathToPrepend =
                                FileUtils.getStorageId(uriFromIntentData, storage.context)
                            // The storage id maps to a type: "data" to DATA, "primary" to
                            // EXTERNAL, an empty id to UNKNOWN, and any other id to SD_CARD.
                            val storageType = when (pathToPrepend) {
                                "" -> StorageType.UNKNOWN
                                "data" -> StorageType.DATA
                                "primary" -> StorageType.EXTERNAL
                                else -> StorageType.SD_CARD
                            }
                            // Permissions are only saved for a folder that resolved to a
                            // DocumentFile and can be modified.
                            if (df != null && DocumentFileUtils.canModify(
                                    df,
                                    storage.context
                                )
                            ) {
                                // The Downloads tree root is always saved. Other URIs are saved
                                // only as a pre-API-24 SD-card root that has no granted permission
                                // yet.
                                if (uriFromIntentData.toString() == "content://com.android.providers.downloads.documents/tree/downloads") {
                                    storage.saveUriPermission(uriFromIntentData)
                                } else if (FileUtils.isExternalStorageDocument(uriFromIntentData)
                                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                                    && storageType == StorageType.SD_CARD
                                    && LegacyStorageUtil.isRootUri(
                                        uriFromIntentData
                                    )
                                    && !LegacyStorageUtil.isStorageUriPermissionGranted(
                                        storage.context,
                                        pathToPrepend
                                    )
                                ) {
                                    storage.saveUriPermission(uriFromIntentData)
                                }
                                val sdkInt = Build.VERSION.SDK_INT
                                // The && chain is evaluated left to right, so saveUriPermission
                                // runs here as a side effect only on API 30 and above, and only
                                // when the first clause holds.
                                if ((sdkInt >= Build.VERSION_CODES.Q || storageType != StorageType.EXTERNAL)
                                    && (sdkInt < Build.VERSION_CODES.R || !storage.saveUriPermission(uriFromIntentData))
                                    && (FileUtils.isExternalStorageDocument(uriFromIntentData)
                                            || !DocumentFileUtils.canModify(df, storage.context))
                                ) {
                                    LegacyStorageUtil.isStorageUriPermissionGranted(
                                        storage.context,
                                        pathToPrepend
                                    )
                                }
                            }
                        }
                    } else if (pendingRequestCode == storage.filePickerRequestCode) {
                        if (resultCode == Activity.RESULT_OK) {
                            val uriFromIntentData = data?.data ?: return@storageResult
                            // Below API 28 a Downloads document may carry a raw file path instead
                            // of a provider id, so it is opened as a plain file.
                            val documentFile = if (FileUtils.isDownloadsDocument(uriFromIntentData)
                                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                            ) {
                                // raw file paths inside the downloads provider
                                if (uriFromIntentData.path?.startsWith("/document/raw:") == true) {
                                    // For example, the path
                                    // /document/raw:/storage/emulated/0/Download/a.txt becomes
                                    // File("/storage/emulated/0/Download/a.txt").
                                    androidx.documentfile.provider.DocumentFile.fromFile(File((uriFromIntentData.path ?: "").substringAfter("/document/raw:")))
                                } else {
                                    DocumentFileUtils.fromSingleUri(storage.context, uriFromIntentData)
                                }
                            } else {
                                DocumentFileUtils.fromSingleUri(storage.context, uriFromIntentData)
                            }
                            documentFile?.canRead()
                        }
                    }
                }
                storageHelper.pendingRequestCode = null
            }
            else -> {
                // Kind 1: the fragment's picker result is turned into a persisted permission and
                // passed to the parent.
                val instance = target as StartStorageFragment
                val result = o as androidx.activity.result.ActivityResult
                val data = result.data
                val uriFromIntentData = data?.data
                // Only the read and write grant bits of the returned intent are kept. For example,
                // flags 0x43 give 0x3, and a result with no data gives null, which skips the
                // grant.
                val requestedFlags = data?.let { it.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION) }
                if (uriFromIntentData != null && requestedFlags != null) {
                    // The app grants itself read and write first and then persists only the bits
                    // the picker returned, so the permission outlives the process.
                    instance.requireContext().grantUriPermission(instance.requireContext().getPackageName(), uriFromIntentData, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    instance.requireContext().getContentResolver().takePersistableUriPermission(uriFromIntentData, requestedFlags)
                    // The URI is stored on the shared permission object before the parent is
                    // notified, so onPermissionGranted receives the object with the picked URI
                    // set.
                    val currentPermissionStorage = instance.currentPermissionStorage
                    currentPermissionStorage.uri = uriFromIntentData
                    instance.parent.onPermissionGranted(currentPermissionStorage)
                }
            }
        }
    }

    /**
     * Kind 3 returns whatever i() on the target returns. Every other kind casts target to y4.h_2,
     * calls c.b(item, 1) for each item from b.T(), and returns null.
     */
    override fun b(): Any? = when (kind) {
        3 -> {
            val eventStore = target as z4.c_2
            eventStore.i()
        }
        else -> {
            val instance = target as y4.h_2
            for (contextToSend in instance.b.T()) {
                instance.c.b(contextToSend, 1)
            }
            null
        }
    }

    /**
     * Kind 2 posts one gzip-compressed JSON request and wraps the outcome in s4.c_2.b_2. Kind 7
     * runs an SQL statement and then prunes events. Every other kind groups cursor rows into
     * target's map.
     */
    override fun c(o: Any?): Any? {
        when (kind) {
            2 -> {
                val eventInputReader = target as s4.c_2
                val request = o as s4.c_2.a_2
                FileUtils.logDebug("CctTransportBackend", "Making request to: %s", request.a)
                val url = request.a
                val connection = url.openConnection() as HttpURLConnection
                // The connect timeout is 30000 ms (30 seconds). The read timeout comes from the
                // target's g_3 field.
                connection.connectTimeout = 30000
                connection.readTimeout = eventInputReader.g_3
                connection.doOutput = true
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.0.0")
                )
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.c
                // The API key header is sent only when the request carries a non-null key.
                if (apiKey != null) {
                    connection.setRequestProperty(
                        "X-Goog-Api-Key",
                        apiKey
                    )
                }
                // The nested use blocks close the gzip stream before the connection stream, so the
                // gzip trailer is written before the body ends.
                try {
                    connection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gzipStream ->
                            val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                            (eventInputReader.a as a8.d_2).a(request.b, writer)
                        }
                    }
                } catch (e: ConnectException) {
                    // ConnectException and UnknownHostException are caught before IOException,
                    // which they extend. Connection failures therefore map to 500, while other I/O
                    // failures fall to the 400 branch.
                    FileUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return s4.c_2.b_2(500, null, 0L)
                } catch (e1: UnknownHostException) {
                    FileUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e1)
                    return s4.c_2.b_2(500, null, 0L)
                } catch (e2: y7.c_2) {
                    FileUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2)
                    return s4.c_2.b_2(400, null, 0L)
                } catch (e3: IOException) {
                    FileUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e3)
                    return s4.c_2.b_2(400, null, 0L)
                }
                // Exceptions thrown while reading the status, headers or body are not caught here
                // and propagate to the caller.
                val responseCode = connection.responseCode
                FileUtils.logInfo(
                    "CctTransportBackend",
                    "Status Code: " + responseCode
                )
                FileUtils.logInfo(
                    "CctTransportBackend",
                    "Content-Type: " + connection.getHeaderField("Content-Type")
                )
                FileUtils.logInfo(
                    "CctTransportBackend",
                    "Content-Encoding: " + connection.getHeaderField("Content-Encoding")
                )
                // For example, a 302 with a Location header returns (302, that URL, 0) and leaves
                // the retry to the caller.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val newUrl = connection.getHeaderField("Location")
                    return s4.c_2.b_2(responseCode, URL(newUrl), 0L)
                }
                // Any status other than 200 and the three redirects, for example 404, returns
                // (404, null, 0) without reading the body.
                if (responseCode != 200) {
                    return s4.c_2.b_2(responseCode, null, 0L)
                }
                // The body is unpacked only when Content-Encoding is exactly "gzip". Otherwise the
                // raw stream is parsed, and the third value of the result comes from the parsed
                // response.
                return connection.inputStream.use { inputStream ->
                    (if ("gzip" == connection.getHeaderField("Content-Encoding"))
                        GZIPInputStream(inputStream)
                    else
                        inputStream).use { gzipInputStream ->
                        val rd =
                            BufferedReader(InputStreamReader(gzipInputStream))
                        val response = t4.n_2.a(rd) as t4.h_2
                        s4.c_2.b_2(
                            responseCode,
                            null,
                            response.a_5
                        )
                    }
                }
            }
            7 -> {
                // Kind 7: target holds an SQL statement that runs on the database passed in.
                val sqlStatement = target as String
                val database = o as SQLiteDatabase
                database.compileStatement(sqlStatement).execute()
                // The cleanup runs after the statement, so it sees that statement's changes. A row
                // with 16 attempts is deleted, while one with 15 is kept.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val records = target as MutableMap<Long, MutableSet<z4.n_2.c_2>>
                // A null cursor throws at the !! below. Rows are consumed from the cursor's
                // current position until moveToNext returns false.
                val cursor = o as Cursor?
                while (cursor!!.moveToNext()) {
                    val contextId = cursor.getLong(0)
                    // Rows are grouped by column 0. For example, rows (5,a,b) and (5,c,d) end up
                    // in one set under key 5, created by getOrPut on first sight.
                    val eventRecords: MutableSet<z4.n_2.c_2> = records.getOrPut(contextId) { HashSet() }
                    eventRecords.add(
                        z4.n_2.c_2(
                            cursor.getString(1),
                            cursor.getString(2),
                            null
                        )
                    )
                }
                return null
            }
        }
    }

    /**
     * Kind 9 reports whether a report task succeeded and deletes that session's files on success.
     * Every other kind releases a CountDownLatch and returns null.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        9 -> {
            val reportTransport = target as n7.l0_2
            if (task.isSuccessful) {
                val rep = task.result as n7.b0_2
                val msg = "Crashlytics report successfully enqueued to DataTransport: " + rep.b()
                // Level 3 is Log.DEBUG, so the success message is written only when debug logging
                // is enabled for that tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", msg, null)
                }
                val b = reportTransport.b
                val sessionId = rep.b()
                // The session id from the result builds a filter, files matching it are gathered
                // from three of b's locations, and each one is deleted once the report is
                // enqueued.
                val sessionFilter = s7.b_2(sessionId)
                @Suppress("UNCHECKED_CAST")
                val files = s7.g_2.a(
                    s7.g_2.e(
                        b.c,
                        sessionFilter
                    ),
                    s7.g_2.e(
                        b.e,
                        sessionFilter
                    ),
                    s7.g_2.e(
                        b.d,
                        sessionFilter
                    )
                ) as ArrayList<File>
                for (file in files) {
                    file.delete()
                }
                true
            } else {
                // On failure nothing is deleted, and the task's exception is logged with the
                // warning.
                Log.w(
                    "FirebaseCrashlytics",
                    "Crashlytics report could not be enqueued to DataTransport",
                    task.exception
                )
                false
            }
        }
        else -> {
            // The latch counts down whether the task succeeded or failed, so a thread waiting on
            // it resumes in both cases.
            val latch = target as CountDownLatch
            latch.countDown()
            null
        }
    }

    /**
     * The success value o is ignored. The result is always a completed task holding target.
     */
    override fun then(o: Any?): Task<Any?> {
        val configCacheClient = target as com.google.firebase.remoteconfig.internal.a_2.a_3
        return Tasks.forResult<Any?>(configCacheClient)
    }

    /**
     * Handles a touch event for the fast-scroll handle and returns true while a drag is in
     * progress, so the caller can consume the event.
     */
    fun execute(arg: Any?): Boolean {
        val dragHandle = this.target as DragHandle
        val event = arg as MotionEvent

        // With the scrollbar disabled the event is left unconsumed and lastY is not updated.
        if (!dragHandle.scrollbarEnabled) {
            return false
        }

        val x = event.x
        val y = event.y
        val handleRect = dragHandle.getPadding()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragHandle.downX = x
                dragHandle.downY = y

                // A touch only counts while the track is visible (alpha above 0). Its bounds are
                // shifted by the view's scroll offset before the hit test.
                if (dragHandle.trackView.alpha > 0) {
                    val offsetViewBounds2 = dragHandle.trackView
                    val scrollX = dragHandle.view.scrollX
                    val scrollY = dragHandle.view.scrollY
                    // touch position inside the track, corrected by the view's scroll offset
                    val inView =
                        x >= offsetViewBounds2.left - scrollX && x < offsetViewBounds2.right - scrollX &&
                            y >= offsetViewBounds2.top - scrollY && y < offsetViewBounds2.bottom - scrollY
                    if (inView) {
                        dragHandle.dragStartY = y
                        if (dragHandle.isInViewTouchTarget(dragHandle.thumbView, x, y)) {
                            dragHandle.dragStartThumbOffset = dragHandle.thumbOffset
                        } else {
                            // A press on the track but off the thumb centres the thumb under the
                            // finger. For example, y 300, top padding 20 and thumb height 40 give
                            // offset 300 - 20 - 20 = 260.
                            dragHandle.dragStartThumbOffset = (y - handleRect.top - dragHandle.thumbHeight / 2f).toInt()
                            dragHandle.scrollToThumbOffset(dragHandle.dragStartThumbOffset)
                        }
                        dragHandle.setDragging(true)
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag can also start late: the press began in the track, and the finger then
                // moves vertically by more than touchSlop.
                if (!dragHandle.isDragging && dragHandle.isInViewTouchTarget(dragHandle.trackView, dragHandle.downX, dragHandle.downY)) {
                    if (Math.abs(y - dragHandle.downY) > dragHandle.touchSlop) {
                        if (dragHandle.isInViewTouchTarget(dragHandle.thumbView, dragHandle.downX, dragHandle.downY)) {
                            // When the press was on the thumb, the drag is measured from the
                            // previous event's y, which keeps the thumb from jumping by the slop
                            // distance.
                            dragHandle.dragStartY = dragHandle.lastY
                            dragHandle.dragStartThumbOffset = dragHandle.thumbOffset
                        } else {
                            dragHandle.dragStartY = y
                            dragHandle.dragStartThumbOffset = (y - handleRect.top - dragHandle.thumbHeight / 2f).toInt()
                            dragHandle.scrollToThumbOffset(dragHandle.dragStartThumbOffset)
                        }
                        dragHandle.setDragging(true)
                    }
                }
                if (dragHandle.isDragging) {
                    // The thumb follows the finger relative to where the drag began. For example,
                    // start offset 100, dragStartY 200 and y 250 give offset 150.
                    val dy = y - dragHandle.dragStartY
                    dragHandle.scrollToThumbOffset(dragHandle.dragStartThumbOffset + dy.toInt())
                }
            }
            // Cancel and up both end the drag, so the next down starts from a clean state.
            MotionEvent.ACTION_CANCEL -> {
                dragHandle.setDragging(false)
            }
            MotionEvent.ACTION_UP -> {
                dragHandle.setDragging(false)
            }
        }
        dragHandle.lastY = y
        return dragHandle.isDragging
    }
}
