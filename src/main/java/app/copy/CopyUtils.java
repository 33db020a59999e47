/*
 * Holds shared coroutine scopes for I/O and main-thread work, and a check of whether a selection
 * exceeds count, size or directory limits. launchTask starts a refresh coroutine for a
 * HomeFragment on that fragment's own I/O scope and then calls P0 on its main fragment.
 */
package app.copy;

import androidx.documentfile.provider.DocumentFile;
import app.home.HomeFragment;
import app.home.RefreshFilesCoroutine;
import ba.z_2;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.Iterator;
import java.util.List;

public final class CopyUtils {
    public static final z_2 ioScope;
    public static final z_2 mainScope;
    public static final CompletableJob jobContext;

    static {
        // Both scopes are built from contexts that carry this one job, so the I/O and main scopes
        // share it.
        CompletableJob job = JobKt.Job(null);
        jobContext = job;
        ioScope = w5.b_2.a(Dispatchers.getIO().plus(job));
        mainScope = w5.b_2.a(Dispatchers.getMain().plus(job));
    }


    /**
     * True for 10 or more items, a size sum above 10485760 bytes (10 MiB), or any item whose isDirectory()
     * is true.
     */
    public static final boolean exceedsLimits(List<? extends DocumentFile> inputList) {
        if (inputList.size() > 9) {
            return true;
        } else {
            long totalSize = 0L;

            long itemSize;
            Iterator<? extends DocumentFile> iterator;
            for (iterator = inputList.iterator(); iterator.hasNext(); totalSize += itemSize) {
                DocumentFile item = iterator.next();
                itemSize = item.length();
                // The sum is checked before each item is added. With 2 MiB files, five files reach
                // exactly 10485760 and pass, and the sixth makes 12582912 and returns true. An
                // empty list returns false.
                if (totalSize + itemSize > 10485760L) {
                    return true;
                }

                if (item.isDirectory()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static final void launchTask(HomeFragment fragment) {
        w5.a_2.n(fragment.ioScope, null, 0, new RefreshFilesCoroutine(fragment, null), 3, null);
        fragment.getMainFragment().P0();
    }
}
