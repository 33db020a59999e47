/*
 * Builds one UsbDevice with a single configuration and interface, registers it with Robolectric's
 * UsbManager shadow with permission granted, and returns it for later broadcasts or removal. Each
 * call builds a new device under the same device name.
 */
package usb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

/** Test host side of the USB stand-in: plugs a SCSI mass-storage device into Robolectric's UsbManager, permission granted. */
public final class StickDevices {
    public static UsbDevice attach(Context context) {
        UsbConfiguration configuration = new UsbConfiguration(0, "stick", 0, 0);
        configuration.setInterfaces(new Parcelable[] {new UsbInterface(0, 0, "storage", 8, 6, 80)});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0781, 0x5567, 0, 0, 0, "Test", "Stick", "1.0",
                new UsbConfiguration[] {configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "1";
                    }
                });
        // true grants permission at once, so no permission request is needed.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        return device;
    }
}
