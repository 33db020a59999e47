/*
 * Wraps a non-appending UsbFileOutputStream in a BufferedOutputStream sized to the file system's
 * chunk size.
 */
package usb.file;

import java.io.BufferedOutputStream;

public final class UsbFileStreams {
    public static final BufferedOutputStream createBufferedOutputStream(UsbFile file, FileSystem fileSystem) {
        return new BufferedOutputStream(new UsbFileOutputStream(file, false, 2), fileSystem.getChunkSize());
    }
}
