/*
 * Hands the conflicts found while copying into a java.io.File target to the FolderCallback's
 * onContentConflict from inside a coroutine. The continuation is wrapped in a
 * FolderContentConflictAction, and the code waiting on it gets the chosen conflict list when the
 * callback resumes it. Each run makes the request once and returns Unit.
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
import java.io.File

@DebugMetadata(c = "com.example.betterfileexplorer.utils.file.DocumentFileUtils\$copyFolderToInternal\$solutions\$1\$1\$1", f = "DocumentFileUtil.kt", l = [], m = "invokeSuspend")
internal class CopyFolderToInternalCoroutine(
    private val documentFileUtils: d_2,
    private val targetFile: File,
    private val solutions: ArrayList<d_2.FileConflict>,
    private val continuation: CancellableContinuation<List<d_2.FileConflict>>,
    completion: Continuation<Any?>?,
    ) : SuspendLambda(
    2,
    completion
    ),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invokeSuspend(result: Result<Any?>): Any? {
        CoroutineUtils.throwOnFailure(result)
        // The plain file is wrapped as a document before the conflicts are handed over.
        documentFileUtils.onContentConflict(
            a_2.fromFile(targetFile),
            solutions,
            d_2.FolderContentConflictAction(continuation)
        )
        return Unit
    }

    /**
     * value is not used; the copy differs from this instance only in its completion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return CopyFolderToInternalCoroutine(
            documentFileUtils,
            targetFile,
            solutions,
            continuation,
            completion as Continuation<Any?>
        )
    }

    /**
     * invoke goes through create and then runs invokeSuspend on the new instance with a success
     * result, so the request uses the fields captured in that copy.
     */
    override operator fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        (create(p1, p2) as CopyFolderToInternalCoroutine).invokeSuspend(Result.success(Unit))
        return Unit
    }

}
