/*
 * Before each test, points usb.stick.dir at a temporary folder, attaches the test device,
 * initialises the first mass-storage device and takes its first partition's file system. Tests
 * write through the output streams and read back through UsbFileInputStream.
 */
package usb.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import usb.StickDevices;
import usb.UsbMassStorageDevice;

/** The USB streams read and write a file on the stick (the stand-in device over a temporary folder). */
@RunWith(RobolectricTestRunner.class)
public class UsbFileStreamsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private FileSystem fs;

    @Before
    public void plugIn() {
        System.setProperty("usb.stick.dir", folder.getRoot().getPath());
        Context context = RuntimeEnvironment.getApplication();
        StickDevices.attach(context);
        UsbMassStorageDevice device = UsbMassStorageDevice.getMassStorageDevices(context)[0];
        device.init();
        fs = device.getPartitions().get(0).getFileSystem();
    }

    private byte[] readAll(UsbFile file) {
        // The buffer is sized from the file length, and reads take up to 1000 bytes until read
        // returns 0 or -1.
        byte[] bytes = new byte[(int) file.getLength()];
        UsbFileInputStream in = new UsbFileInputStream(file);
        int total = 0;
        for (int n; (n = in.read(bytes, total, 1000)) > 0; ) total += n;
        // Once the whole file is read, a further read must return -1.
        assertEquals(-1, in.read(new byte[10]));
        return bytes;
    }

    @Test
    public void writtenBytesReadBackAcrossChunks() throws IOException {
        // Two whole chunks plus 123 bytes, so writing crosses chunk boundaries and ends in a
        // partial chunk.
        byte[] data = new byte[fs.getChunkSize() * 2 + 123];
        // A fixed seed makes the data the same on every run.
        new Random(1).nextBytes(data);
        UsbFile file = fs.getRootFile().createDirectory("docs").createFile("data.bin");
        try (OutputStream out = UsbFileStreams.createBufferedOutputStream(file, fs)) {
            out.write(data);
        }
        UsbFile again = fs.getRootFile().getChild("docs").getChild("data.bin");
        assertArrayEquals(data, readAll(again));
    }

    @Test
    public void overwriteTruncatesAndAppendExtends() throws IOException {
        UsbFile file = fs.getRootFile().createFile("a.txt");
        write(new UsbFileOutputStream(file, false, 0), "long text");
        // false overwrites: "abc" replaces "long text" and the length is cut to 3.
        write(new UsbFileOutputStream(file, false, 0), "abc");
        // true appends, giving "abcde".
        write(new UsbFileOutputStream(file, true, 0), "de");
        assertEquals("abcde", new String(readAll(file)));
        UsbFileInputStream in = new UsbFileInputStream(file);
        // Skipping 3 bytes lands on 'd'.
        assertEquals(3, in.skip(3));
        assertEquals('d', in.read());
        // Only 'e' remains, so asking for 10 skips just 1.
        assertEquals(1, in.skip(10));
        assertEquals(-1, in.read());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void noStreamOnAFolder() {
        // The constructor itself throws for a directory.
        new UsbFileInputStream(fs.getRootFile());
    }

    private static void write(UsbFileOutputStream out, String text) {
        out.write(text.getBytes());
        out.close();
    }
}
