/*
 * Builds a FileSystem for a device by asking the registered factories in order. The static block
 * registers one factory when the class loads.
 */
package usb.file;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public final class FileSystemRegistry {
    public static final FileSystemRegistry INSTANCE = new FileSystemRegistry();
    public static final ArrayList<FileSystemFactory> creators = new ArrayList<>();
    public static TimeZone timeZone = TimeZone.getDefault();

    static {
        q3.e_2 creator = new q3.e_2();
        synchronized (FileSystemRegistry.class) {
            creators.add(creator);
        }
    }

    public final FileSystem createFileSystem(r3.c_2 device, l3.a_2 options) throws IOException {
        Iterator<FileSystemFactory> iterator = creators.iterator();

        FileSystem fileSystem;
        do {
            if (!iterator.hasNext()) {
                throw new FileSystemRegistry.NoFileSystemException();
            }

            FileSystemFactory factory = iterator.next();
            // A null result means this factory does not support the device, and the next one is
            // tried. An IOException from a factory ends the search at once, and if every factory
            // returns null, NoFileSystemException is thrown.
            fileSystem = factory.create(device, options);
        } while (fileSystem == null);

        return fileSystem;
    }

    public static final class NoFileSystemException extends IOException {
    }
}
