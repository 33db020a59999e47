/*
 * Reports a failed copy once: it stops the running job, closes the output stream, deletes the
 * target document if one was created, and then calls onFailed and onCompleted on the
 * FolderCallback. The Ref objects are shared with the calling copy code, so the handled flag and
 * both IntRef values are read here at the moment of the call.
 */
package app.copy

import com.anggrayudi.storage.callback.FolderCallback as d_2
import com.anggrayudi.storage.extension.closeStream
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Job
import java.io.OutputStream
import androidx.documentfile.provider.DocumentFile as a_2
import kotlin.jvm.functions.Function3

class CopyFailureHandler(
    private val handled: BooleanRef,
    private val job: ObjectRef<Job?>,
    private val documentFileUtils: d_2,
    private val sourceFile: a_2,
    private val destination: IntRef,
    private val conflictTarget: IntRef
) : Lambda<Unit>(3),
    Function3<OutputStream, a_2?, d_2.ErrorCode, Unit> {

    // Only the first failure is handled: the job is cancelled, the stream closed,
    // the partial file deleted and the failure reported.
    override fun invoke(
        p1: OutputStream,
        p2: a_2?,
        p3: d_2.ErrorCode,
    ) {
        if (handled.element) {
            return
        }
        // The flag is set before any cleanup, so a second call, even one made during cancel or
        // close, returns at once.
        handled.element = true
        job.element?.cancel()
        p1.closeStream()
        p2?.delete()
        documentFileUtils.onFailed(p3)
        // The IntRef values are read only now, so updates the caller made before the failure are
        // reported, with false as the final argument.
        documentFileUtils.onCompleted(
            sourceFile,
            destination.element,
            conflictTarget.element,
            false
        )
    }
}
