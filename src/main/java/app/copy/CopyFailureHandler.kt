package app.copy

import a2.d_2
import g.ViewBindings
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Job
import java.io.OutputStream
import s0.a_2
import t9.n_2
import kotlin.jvm.functions.Function3

/**
 * The flag and job are shared Ref holders, so every caller of this handler sees the same handled
 * state and the same job.
 */
class CopyFailureHandler(
    private val handled: BooleanRef,
    private val job: ObjectRef<Job?>,
    private val documentFileUtils: d_2,
    private val sourceFile: a_2,
    private val destination: n_2,
    private val conflictTarget: n_2
) : Lambda<Unit>(3),
    Function3<OutputStream, a_2?, d_2.b_2, Unit> {

    // Only the first failure is handled: the job is cancelled, the stream closed,
    // the partial file deleted and the failure reported.
    override fun invoke(
        p1: OutputStream,
        p2: a_2?,
        p3: d_2.b_2,
    ) {
        if (handled.element) {
            return
        }
        // Set before any cleanup step, so a repeat call made during cleanup returns early.
        handled.element = true
        job.element?.cancel()
        ViewBindings.closeQuietly(p1)
        p2?.e()
        documentFileUtils.g(p3)
        documentFileUtils.c(
            sourceFile,
            destination.m,
            conflictTarget.m,
            false
        )
    }
}
