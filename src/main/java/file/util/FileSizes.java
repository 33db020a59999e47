/*
 * Turns byte counts into readable sizes in binary units up to GB, and lists file-type filters.
 */
package file.util;

import java.text.DecimalFormat;

public final class FileSizes {
    public enum FileType {
        FILES_ONLY,
        DIRECTORIES_ONLY,
        IMAGES_ONLY,
        VIDEOS_ONLY,
        AUDIO_ONLY,
        ALL_MEDIA,
        DOCUMENTS_ONLY,
        PDF,
        SPREADSHEETS_ONLY,
        PRESENTATIONS_ONLY,
        ALL_OFFICE,
        COMPRESSED_ONLY,
        APK_ONLY
    }
    
    /**
     * Helper to format file size
     */
    public static String formatSize(long sizeBytes) {
        // Zero and negative sizes both print as a plain 0 with no unit.
        if (sizeBytes <= 0) return "0";
        
        final String[] units = new String[]{"B", "KB", "MB", "GB"};
        // This counts the 1024 steps. For 1,500,000 bytes the ratio is about 2.06, which truncates
        // to 2, so the result prints as 1.4 MB.
        int digitGroups = (int) (Math.log10(sizeBytes) / Math.log10(1024));
        // Sizes beyond the largest unit are shown in that unit
        digitGroups = Math.min(digitGroups, units.length - 1);
        
        return new DecimalFormat("#,##0.#")
            .format(sizeBytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
