package usb.file;

/**
 * General information about a file system.
 */
public interface FileSystem {
    long getFreeSpace();

    long getUsedSpace();

    int getSectorSize();

    /**
     * Used both as the copy buffer size and as the buffer size of buffered output streams.
     */
    int getChunkSize();

    long getCapacity();

    String getVolumeName();

    UsbFile getRootFile();
}
