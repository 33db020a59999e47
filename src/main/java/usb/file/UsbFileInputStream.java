/*
 * Presents a UsbFile as an InputStream. It keeps its own position, reads at that offset on every
 * call and ends the stream at the file's getLength.
 */
package usb.file;

import android.util.Log;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UsbFileInputStream extends InputStream {
    public static final String TAG = UsbFileInputStream.class.getSimpleName();
    public final UsbFile file;
    public long position;

    public UsbFileInputStream(UsbFile file) {
        this.file = file;
        if (file.isDirectory()) {
            throw new UnsupportedOperationException("UsbFileInputStream cannot be created on directory!");
        }
    }

    @Override
    public int available() {
        Log.d(TAG, "available");
        // Always reports 0 bytes available, so callers cannot use it to size their reads.
        return 0;
    }

    @Override
    public void close() {
        this.file.close();
    }

    @Override
    public int read() {
        if (this.position >= this.file.getLength()) {
            return -1;
        } else {
            // Only one byte is read: the limit of 1 restricts the 512-byte buffer, and flip
            // exposes that byte, which is masked to 0 to 255.
            ByteBuffer byteBuffer = ByteBuffer.allocate(512);
            byteBuffer.limit(1);
            this.file.read(this.position, byteBuffer);
            ++this.position;
            byteBuffer.flip();
            return byteBuffer.get() & 0xFF;
        }
    }

    @Override
    public long skip(long bytesToSkip) {
        // Skips at most the bytes that are left. With length 1000 and position 900, skip(500)
        // moves to 1000 and returns 100.
        long skippedBytes = Math.min(bytesToSkip, this.file.getLength() - this.position);
        this.position += skippedBytes;
        return skippedBytes;
    }

    @Override
    public int read(byte[] bytes) {
        if (this.position >= this.file.getLength()) {
            return -1;
        } else {
            // With length 1000, position 900 and a 512-byte array, 100 bytes are read and
            // returned, and the next call returns -1.
            long bytesToRead = Math.min(bytes.length, this.file.getLength() - this.position);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            buffer.limit((int) bytesToRead);
            this.file.read(this.position, buffer);
            this.position += bytesToRead;
            return (int) bytesToRead;
        }
    }

    @Override
    public int read(byte[] bytes, int offset, int length) {
        if (this.position >= this.file.getLength()) {
            return -1;
        } else {
            long bytesToRead = Math.min(length, this.file.getLength() - this.position);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // The buffer window runs from offset to offset + bytesToRead, so bytes outside it stay
            // untouched.
            buffer.position(offset);
            buffer.limit(offset + (int) bytesToRead);
            this.file.read(this.position, buffer);
            this.position += bytesToRead;
            return (int) bytesToRead;
        }
    }
}
