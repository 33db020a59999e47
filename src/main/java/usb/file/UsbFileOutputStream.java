/*
 * Writes to a UsbFile at a position it tracks itself, starting at 0, or at the file's current
 * length when appending.
 */
package usb.file;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class UsbFileOutputStream extends OutputStream {
    public final UsbFile file;
    public long position;


    public UsbFileOutputStream(UsbFile file, boolean append, int bufSize) {
        // Bit 2 of bufSize turns append off; UsbFileStreams passes 2, so its streams always start
        // at 0.
        append = (bufSize & 2) == 0 && append;
        this.file = file;
        if (file.isDirectory()) {
            throw new UnsupportedOperationException("UsbFileOutputStream cannot be created on directory!");
        } else {
            if (append) {
                this.position = file.getLength();
            }
        }
    }

    @Override
    public void close() {
        // Closing sets the file length to the position, so rewriting a 1000-byte file with 300
        // bytes leaves 300 bytes.
        file.setLength(position);
        this.file.close();
    }

    @Override
    public void flush() {
        this.file.flush();
    }


    @Override
    public void write(int i) {

        // Only the low 8 bits of i are written.
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[]{(byte) i});
        this.file.write(this.position, byteBuffer);
        ++this.position;

    }


    @Override
    public void write(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        this.file.write(this.position, byteBuffer);
        this.position += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        byteBuffer.position(offset);
        byteBuffer.limit(offset + length);
        this.file.write(this.position, byteBuffer);
        this.position += length;
    }
}
