package r9;

import java.io.File;

import kotlin.io.FilesKt;

/** kotlin FilesKt under the name R8 gave it: p = extension. */
public final class d_2 {
    public static String p(File file) {
        return FilesKt.getExtension(file);
    }
}
