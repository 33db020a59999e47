// Stands in for libaums' Fat32FileSystemCreator (me.jahnen.libaums:core, not served): with no FAT32 reader here, no block device is a file system it can open (null, as the factory contract says).
package q3;

import usb.file.FileSystem;
import usb.file.FileSystemFactory;

public final class e_2 implements FileSystemFactory {
    @Override
    public FileSystem create(r3.c_2 device, l3.a_2 options) {
        return null;
    }
}
