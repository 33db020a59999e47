package usb.file;

import java.io.IOException;

/**
 * FileSystemRegistry tries implementations in registration order and stops at the first non-null
 * result.
 */
public interface FileSystemFactory {
    /**
     * Create the filesystem, should return null if it determines the given device is not supported
     */
    FileSystem create(r3.c_2 device, l3.a_2 options) throws IOException;
}
