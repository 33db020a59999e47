package app.start

import android.net.Uri
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import app.storage.PermissionStorage
import com.anggrayudi.storage.file.StorageType

/**
 * Answers of the SD-card access request made from a storage card: on access the card's storage
 * gets the chosen tree as its URIs and opens in a new folder tab; otherwise the user is told why not.
 */
class StorageAccessCallback(
    private val storage: PermissionStorage,
    private val host: StartStorageFragment
) {
    fun onAccessGranted(requestCode: Int, root: DocumentFile) {
        storage.accessUri = root.uri
        storage.rootUri = root.uri
        host.parent.onPermissionGranted(storage)
    }

    fun onRootPathNotSelected(requestCode: Int, rootPath: String, rootStorageType: StorageType, uri: Uri) =
        tell("Please select the root folder of the storage: $rootPath")

    fun onAccessDenied(requestCode: Int) = tell("Access to the storage was denied")

    fun onCanceled(requestCode: Int) = tell("Access to the storage was not granted")

    fun onPermissionDenied(requestCode: Int) = tell("Storage permission is needed to open the SD card")

    private fun tell(message: String) = Toast.makeText(host.requireContext(), message, Toast.LENGTH_LONG).show()
}
