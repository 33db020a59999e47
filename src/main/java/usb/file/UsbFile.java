/*
 * Describes a file or directory on a USB file system: its name, tree navigation, metadata, and
 * reads and writes at explicit byte offsets through ByteBuffers. Callers keep their own position,
 * as the stream classes do.
 */
package usb.file;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface UsbFile extends Closeable {
    String getName();

    String[] getNameParts();

    String getPath();

    UsbFile createDirectory(String name);

    UsbFile createFile(String name) throws IOException;

    UsbFile getParent();

    UsbFile getChild(String name);

    UsbFile[] listFiles();

    void read(long offset, ByteBuffer destination);

    long getLastModified();

    @Override
    void close();

    void flush();

    boolean isDirectory();

    long getLength();

    void setLength(long newLength);

    void write(long offset, ByteBuffer source);

    void delete();

    boolean isReadOnly();
    void rename(String newName);
}
