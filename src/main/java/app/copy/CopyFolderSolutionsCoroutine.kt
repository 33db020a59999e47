/*
 * Wraps a call to the FolderCallback's onContentConflict as a two-argument suspend lambda, so it
 * can be started in a coroutine scope. The caller supplies the target folder, the list of
 * conflicts and a CancellableContinuation. The callback answers by resuming that continuation with
 * the resolved list, which is how the waiting copy code gets its result. Each run returns Unit
 * right after the request is made and does not wait for the answer.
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

@DebugMetadata(c = "com.example.betterfileexplorer.utils.file.DocumentFileUtils\$copyFolderTo\$solutions\$1\$1\$1", f = "DocumentFileUtil.kt", l = [], m = "invokeSuspend")
internal class CopyFolderSolutionsCoroutine(
    private val documentFileUtils: d_2,
    private val targetFolder: a_2,
    private val solutions: ArrayList<d_2.FileConflict>,
    private val continuation: CancellableContinuation<List<d_2.FileConflict>>,
    completion: Continuation<Any?>?,
    ) : SuspendLambda(
        arity = 2,
        completion = completion
        ),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        CoroutineUtils.throwOnFailure(result)
        // The continuation is passed on wrapped in a FolderContentConflictAction, so the solution list reaches the waiting
        // caller through it rather than through this return value.
        documentFileUtils.onContentConflict(
            targetFolder,
            solutions,
            d_2.FolderContentConflictAction(continuation)
        )
        return Unit
    }

    /**
     * Builds a new instance with the same captured fields bound to the given completion; value,
     * the scope, is not used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CopyFolderSolutionsCoroutine(
            documentFileUtils,
            targetFolder,
            solutions,
            continuation,
            completion as Continuation<Any?>
        )
    }

    /**
     * The instance built by create is discarded, and the conflict request is made directly from
     * this instance's fields.
     */
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        create(p1, p2)
        CoroutineUtils.throwOnFailure(Unit)
        documentFileUtils.onContentConflict(
            targetFolder,
            solutions,
            d_2.FolderContentConflictAction(continuation)
        )
        return Unit
    }
}
