/*
 * Runs as a dialog callback. Once read and write external storage permissions are both granted, it
 * asks the system for access to a storage folder tree. The intent is chosen by API level and
 * volume and launched through the storage helper's resultLauncher with request code 4010. That
 * code is stored as requestCodeStorageAccess, so StartStorageFragment saves it with its state.
 * Without both permissions, the helper's permissionRequester is told of the denial under the same
 * code, and the dialog is dismissed in either case.
 */
package app.start

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import app.document.DocumentFileResolver

class StoragePermissionDialogAction(
    private val fragment: StartStorageFragment
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(it: AlertDialogBuilder) {

            with(fragment.simpleStorage) {
                // The helper's context, used for both permission checks and for the storage
                // service.
                val context = context

                val granted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    val intent: Intent = if (Build.VERSION.SDK_INT >= 24) {
                        val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        // Prefer the first removable volume, e.g. an SD card
                        val volume = sm.storageVolumes.firstOrNull { storageVolume -> storageVolume.isRemovable }
                        val volumeIntent = if (volume == null) {
                            null
                        } else if (Build.VERSION.SDK_INT >= 29) {
                            // From API 29 the volume builds the tree-picker intent itself.
                            volume.createOpenDocumentTreeIntent()
                        } else if (volume.isPrimary) {
                            // Below API 29 a primary volume gets the plain tree picker, which
                            // starts at the primary root from API 26.
                            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    putExtra(
                                        DocumentsContract.EXTRA_INITIAL_URI,
                                        DocumentFileResolver.createDocumentUri("primary")
                                    )
                                }
                            }
                        } else {
                            // Other volumes below API 29 request access to the whole volume, since
                            // a null directory name means its root.
                            volume.createAccessIntent(null)
                        }
                        // Fallback used when no removable volume exists.
                        volumeIntent ?: Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            if (Build.VERSION.SDK_INT >= 26) {
                                putExtra(
                                    DocumentsContract.EXTRA_INITIAL_URI,
                                    DocumentFileResolver.createDocumentUri("primary")
                                )
                            }
                        }
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        val sm = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                        sm.primaryStorageVolume.createOpenDocumentTreeIntent()
                    } else {
                        Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
                            if (Build.VERSION.SDK_INT >= 26) {
                                putExtra(
                                    DocumentsContract.EXTRA_INITIAL_URI,
                                    DocumentFileResolver.createDocumentUri("primary")
                                )
                            }
                        }
                    }
                    // The launch comes first, then the code is recorded, and
                    // onStorageAccessRequested runs last, after the code is set.
                    resultLauncher.startActivityForResult(intent, 4010)
                    requestCodeStorageAccess = 4010
                    onStorageAccessRequested()
                } else {
                    permissionRequester?.onPermissionDenied(4010)
                }
            }

        it.dismiss()
    }
}
