// Stands in for libaums' UsbMassStorageDevice and Partition (me.jahnen.libaums:core, not served): the medium of every attached stick is the folder named by the system property usb.stick.dir.
package usb

import android.content.Context
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import java.io.Closeable
import java.io.File

class UsbMassStorageDevice(val usbDevice: UsbDevice) {
    /** Filled by init(); empty while the folder is missing, and again after usbCommunication is closed. */
    var partitions: List<Partition> = emptyList()
    var usbCommunication: Closeable? = null

    fun init() {
        val dir = File(System.getProperty("usb.stick.dir") ?: "")
        partitions = if (dir.isDirectory) listOf(Partition(FolderFileSystem(dir))) else emptyList()
        usbCommunication = Closeable { partitions = emptyList() }
    }

    class Partition(val fileSystem: FolderFileSystem)

    companion object {
        /** The attached devices with a SCSI bulk-only mass-storage interface (class 8, subclass 6, protocol 80). */
        @JvmStatic
        fun getMassStorageDevices(context: Context): Array<UsbMassStorageDevice> {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            return usbManager.deviceList.values.filter { device ->
                (0 until device.interfaceCount).map(device::getInterface).any {
                    it.interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE && it.interfaceSubclass == 6 && it.interfaceProtocol == 80
                }
            }.map(::UsbMassStorageDevice).toTypedArray()
        }
    }
}
