package app.io;

import java.util.function.Supplier;

/**
 * Supplies new char buffers of the default transfer size.
 */
public final class CharArraySupplier implements Supplier<char[]> {

    public static final CharArraySupplier INSTANCE = new CharArraySupplier();

    @Override
    public char[] get() {
        // Each call allocates a fresh buffer, so callers never share one.
        return new char[IoUtils.DEFAULT_TRANSFER_BUFFER_SIZE];
    }
}
