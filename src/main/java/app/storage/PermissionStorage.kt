package app.storage

import android.net.Uri
import usb.UsbMassStorageDevice
import usb.file.FileSystem

/**
 * A storage as a start-page card and a browser tab show it. The code names its properties differently
 * per caller; the other names below read and write the same values.
 */
data class PermissionStorage(
    val name: String,
    val image: Int,
    @JvmField var path: String,
    @JvmField val type: StorageType,
    @JvmField var uri: Uri?,
    var documentFile: Uri? = null,
    val usbDevice: UsbMassStorageDevice?,
    val fileSystem: FileSystem?,
    val used: Long,
    val size: Long,
    val backgroundColor: Int
) {
    constructor(
        name: String, iconResId: Int, colorResId: Int, uri: Uri?, rootPath: String, uniqueStorageKey: Uri?,
        totalBytes: Long, freeBytes: Long, storageType: StorageType
    ) : this(name, iconResId, rootPath, storageType, uri, uniqueStorageKey, null, null, freeBytes, totalBytes, colorResId)

    val iconRes get() = image
    val backgroundRes get() = backgroundColor
    val rootPath get() = path
    val fullPath get() = path
    val storageType get() = type
    val freeSpace get() = used
    val totalSpace get() = size
    var accessUri by ::uri
    var treeUri by ::uri
    var rootUri by ::documentFile
    var documentUri by ::documentFile

    fun updatePath(newPath: String) {
        path = newPath
    }
}
