/*
 * Checks FileSizes.formatSize at each unit threshold under the US locale, where groups are split
 * by commas and decimals use a period.
 */
package file.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** The storage cards' "free of total" text: each unit starts at its 1024 boundary, sizes above GB stay in GB. */
public class FileSizesTest {
    @Test
    public void formatSizeAtUnitBoundaries() {
        Locale saved = Locale.getDefault();
        // The default locale is JVM-wide, so it is set here and restored in finally for later
        // tests.
        Locale.setDefault(Locale.US);
        try {
            assertEquals("0", FileSizes.formatSize(0));
            assertEquals("0", FileSizes.formatSize(-1));
            assertEquals("1,023 B", FileSizes.formatSize(1023));
            assertEquals("1 KB", FileSizes.formatSize(1024));
            assertEquals("1.5 KB", FileSizes.formatSize(1536));
            // 1,048,575 bytes is 1023.999 KB, which rounds to "1,024 KB" and stays in KB because
            // MB starts only at 1024*1024.
            assertEquals("1,024 KB", FileSizes.formatSize(1024 * 1024 - 1));
            assertEquals("1 MB", FileSizes.formatSize(1024 * 1024));
            assertEquals("1 GB", FileSizes.formatSize(1024L * 1024 * 1024));
            // Two terabytes still print in GB, as 2048 GB.
            assertEquals("2,048 GB", FileSizes.formatSize(2048L * 1024 * 1024 * 1024));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
