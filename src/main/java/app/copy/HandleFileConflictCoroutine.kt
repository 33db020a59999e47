/*
 * Asks a FileCallback how to resolve a conflict on one target document, from inside a coroutine.
 * The body passes the document and a FileConflictAction wrapping the CancellableContinuation to
 * onConflict. The code waiting on that continuation gets the ConflictResolution when the callback
 * resumes it. invoke builds a new instance with create, runs its body once with a success result
 * and returns Unit without waiting for the answer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.copy

import com.anggrayudi.storage.callback.FileCallback as b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import androidx.documentfile.provider.DocumentFile as a_2
import w5.CoroutineUtils

@DebugMetadata(c = "com.example.betterfileexplorer.utils.file.DocumentFileUtils\$handleFileConflict\$1\$resolution\$1\$1\$1", f = "DocumentFileUtil.kt", l = [], m = "invokeSuspend")
internal class HandleFileConflictCoroutine(
    private val fileConflictHandler: b_2,
    private val targetFile: a_2,
    private val continuation: CancellableContinuation<b_2.ConflictResolution>,
    completion: Continuation<Any?>?,
    ) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        CoroutineUtils.throwOnFailure(result)
        // The continuation is wrapped in a FileConflictAction and passed to onConflict, so the resolution reaches the
        // waiting caller through it. This body only starts the request.
        fileConflictHandler.onConflict(
            targetFile,
            b_2.FileConflictAction(continuation)
        )
        return Unit
    }

    /**
     * Copies the three captured fields into a new instance bound to the given completion; value is
     * ignored.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HandleFileConflictCoroutine(
            fileConflictHandler,
            targetFile,
            continuation,
            completion as Continuation<Any?>
        )
    }

    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as HandleFileConflictCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }
}
