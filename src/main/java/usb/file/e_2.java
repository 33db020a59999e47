package usb.file;

/**
 * A UsbFile seen under the name and letters the decompiled FileComparator uses: x = isDirectory,
 * Q = getName, L = getLength, r = getLastModified.
 */
public final class e_2 {
    private final UsbFile file;

    public e_2(UsbFile file) {
        this.file = file;
    }

    public boolean x() {
        return file.isDirectory();
    }

    public String Q() {
        return file.getName();
    }

    public long L() {
        return file.getLength();
    }

    public long r() {
        return file.getLastModified();
    }
}
