package app.io;

import java.util.function.Supplier;

/**
 * Supplies new byte buffers of the default transfer size.
 */
public final class ByteArraySupplier implements Supplier<byte[]> {

  public static final ByteArraySupplier INSTANCE = new ByteArraySupplier();

  @Override
  public byte[] get() {
    // Each call allocates a fresh buffer, so callers never share one.
    return new byte[IoUtils.DEFAULT_TRANSFER_BUFFER_SIZE];
  }
}
