package app.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.start.StorageAccessCallback

/**
 * Storage access for one fragment: the launcher whose results TaskDispatcher handles, the request
 * codes the results are matched with, and the callback they are reported to.
 */
class SimpleStorageHelper(private val fragment: Fragment) {

    val resultLauncher: ResultLauncher = FragmentResultLauncher(fragment).also { it.callback = this }
    val activityWrapper get() = resultLauncher

    val context: Context get() = resultLauncher.context
    val activity: Activity get() = fragment.requireActivity()

    var requestCodeStorageAccess = 1
    var requestCodeFolderPicker = 2
    var requestCodeFilePicker = 3
    var storageAccessRequestCode by this::requestCodeStorageAccess
    var folderPickerRequestCode by this::requestCodeFolderPicker
    var filePickerRequestCode by this::requestCodeFilePicker

    var storageAccessCallback: StorageAccessCallback? = null
    var callback by this::storageAccessCallback
    var permissionRequester by this::storageAccessCallback

    /** The three request codes must differ, or a result could not be told apart. */
    fun validateRequestCodes() {
        if (setOf(requestCodeStorageAccess, requestCodeFolderPicker, requestCodeFilePicker).size < 3) {
            throw IllegalArgumentException("Request codes must be unique")
        }
    }

    /** Keeps read and write access to [uri] across restarts; false if it cannot be kept. */
    fun saveUriPermission(uri: Uri): Boolean = try {
        context.contentResolver.takePersistableUriPermission(
            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        true
    } catch (e: SecurityException) {
        false
    }

    fun onStorageAccessRequested() {}

    /** Reads back what StartStorageFragment.onSaveInstanceState wrote. */
    fun restoreInstanceState(state: Bundle) {
        requestCodeStorageAccess = state.getInt("com.example.storage.requestCodeStorageAccess", requestCodeStorageAccess)
        requestCodeFolderPicker = state.getInt("com.example.storage.requestCodeFolderPicker", requestCodeFolderPicker)
        requestCodeFilePicker = state.getInt("com.example.storage.requestCodeFilePicker", requestCodeFilePicker)
        if (state.containsKey("com.example.storage.requestCodeFragmentPicker")) {
            (resultLauncher as FragmentResultLauncher).pendingRequestCode =
                state.getInt("com.example.storage.requestCodeFragmentPicker")
        }
    }
}
