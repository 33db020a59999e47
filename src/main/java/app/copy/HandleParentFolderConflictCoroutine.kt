/*
 * Asks the FolderCallback how to resolve a conflict with a parent folder, from inside a coroutine.
 * The body passes the target folder, a ParentFolderConflictAction wrapping the
 * CancellableContinuation and the applyToAll flag to onParentConflict. The code waiting on the
 * continuation resumes with the ConflictResolution once the callback answers. invoke creates a new
 * instance and runs its body once with a success result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.copy

import com.anggrayudi.storage.callback.FolderCallback as d_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import androidx.documentfile.provider.DocumentFile as a_2
import w5.CoroutineUtils

@DebugMetadata(c = "com.example.betterfileexplorer.utils.file.DocumentFileUtils\$handleParentFolderConflict\$1\$resolution\$1\$1\$1", f = "DocumentFileUtil.kt", l = [], m = "invokeSuspend")
internal class HandleParentFolderConflictCoroutine(
    private val documentFileUtils: d_2,
    private val targetFolder: a_2,
    private val continuation: CancellableContinuation<d_2.ConflictResolution>,
    private val applyToAll: Boolean,
    completion: Continuation<Any?>?
) : SuspendLambda(
    2,
    completion
   ),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invokeSuspend(result: Result<Any?>): Any? {
        CoroutineUtils.throwOnFailure(result)
        // applyToAll is passed on unchanged. The chosen ConflictResolution comes back through
        // continuation, not through this return value.
        documentFileUtils.onParentConflict(
            targetFolder,
            d_2.ParentFolderConflictAction(continuation),
            applyToAll
        )
        return Unit
    }

    /**
     * The copy keeps applyToAll and the other fields; only completion is new, and value is
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HandleParentFolderConflictCoroutine(
            documentFileUtils,
            targetFolder,
            continuation,
            applyToAll,
            completion as Continuation<Any?>
        )
    }

    /**
     * Returns Unit right after the request is sent, and the resolution arrives later through the
     * continuation.
     */
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as HandleParentFolderConflictCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }
}
