/*
 * Declares the callbacks that a copy operation drives: start and finish, space checks, progress,
 * chunk copies, errors and conflict handling. A name conflict is settled by suspending a coroutine
 * whose continuation is wrapped in a ResolutionHolder and later resumed with a ConflictResolution.
 */
package app.copy;

import androidx.documentfile.provider.DocumentFile;

public interface FileCopyController {
    void start();

    boolean hasSpaceFor(long maxSize, long n);

    long getBytesCopied(int instance);

    void reportProgress(float output, long timeLeft, int instance, int maxWork);

    void copyChunk(DocumentFile from, int off, int len, boolean isLast);

    void resolveConflict(DocumentFile target, FileCopyController.ResolutionHolder holder);

    void finish();

    void reportError(FileCopyController.CopyError copyError);


    public final class ResolutionHolder {
        public final kotlinx.coroutines.CancellableContinuation<ConflictResolution> continuation;

        public ResolutionHolder(kotlinx.coroutines.CancellableContinuation<? super FileCopyController.ConflictResolution> continuation) {
            // The cast fixes the wildcard type so that a ConflictResolution can be passed to
            // resumeWith.
            this.continuation = (kotlinx.coroutines.CancellableContinuation<ConflictResolution>) continuation;
        }
    }

    /**
     * ConflictHandler picks a value by its ordinal, so reordering these constants changes what
     * each choice means.
     */
    public enum ConflictResolution {
        REPLACE,
        CREATE_NEW,
        SKIP
    }

    public enum CopyError {
        STORAGE_PERMISSION_DENIED,
        CANNOT_CREATE_FILE_IN_TARGET,
        SOURCE_FILE_NOT_FOUND,
        TARGET_FILE_NOT_FOUND,
        TARGET_FOLDER_NOT_FOUND,
        UNKNOWN_IO_ERROR,
        CANCELED,
        TARGET_FOLDER_CANNOT_HAVE_SAME_PATH_WITH_SOURCE_FOLDER,
        NO_SPACE_LEFT_ON_TARGET_PATH;

        private CopyError() {
        }
    }
}
