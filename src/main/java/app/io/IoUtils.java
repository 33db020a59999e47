package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import org.apache.commons.io.StandardLineSeparator;

/**
 * Provides common io utilities.
 */
public class IoUtils {

    public static final int NONE;

    static {
        NONE = 0;
        char separatorChar = File.separatorChar;
        System.lineSeparator();
        Objects.requireNonNull(StandardLineSeparator.LF);
        Objects.requireNonNull(StandardLineSeparator.CRLF);
        ThreadLocal.withInitial(ByteArraySupplier.INSTANCE);
        ThreadLocal.withInitial(CharArraySupplier.INSTANCE);
    }

    /**
     * The default transfer buffer size, {@code 8_192}.
     */
    public static final int DEFAULT_TRANSFER_BUFFER_SIZE = 8192;

    /**
     * Writes the content of the given inputStream to the specified outputStream.
     *
     * @param inputStream The inputStream to read from. The inputStream is not closed.
     * @param outputStream The outputStream to write to. The outputStream is not closed.
     * @return The number of bytes transferred, or {@code -1} if it exceeds {@link Integer#MAX_VALUE}.
     * @throws IOException Thrown if an I/O error occurs.
     */
    public static int copy(final InputStream inputStream, final OutputStream outputStream)
            throws IOException {
        // Null streams fail here, before any byte is read or written.
        Objects.requireNonNull(inputStream, "inputStream");
        Objects.requireNonNull(outputStream, "outputStream");
        // Kept as a long so totals past Integer.MAX_VALUE do not wrap before the final check.
        long count = 0L;
        final byte[] buffer = new byte[DEFAULT_TRANSFER_BUFFER_SIZE];
        int readAmount;
        // Loops until read returns -1; the buffer is reused for every chunk.
        while (-1 != (readAmount = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, readAmount);
            count += readAmount;
        }
        // All bytes are still written when the total overflows; e.g. a 3 GiB copy returns -1.
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }
}
