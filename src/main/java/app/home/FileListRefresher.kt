/*
 * Sorts the fragment's file list in place with the given comparator, then refreshes the recycler's
 * DocumentFileAdapter. The sort is an awaited async child of the caller's scope, so any exception
 * it throws surfaces at await. The UI step is launched on mainScope, which replaces the list,
 * records the comparator and reapplies filters.
 */
package app.home

import app.filebrowser.DocumentFileAdapter
import androidx.documentfile.provider.DocumentFile as FileItem
import java.util.Collections
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class FileListRefresher(
    private val fragment: HomeDocumentFileFragment,
    private val comparator: Comparator<FileItem>
) : suspend (CoroutineScope) -> Unit {
    /** The form its Java caller launches as a coroutine block; the continuation argument is unused. */
    constructor(fragment: HomeDocumentFileFragment, comparator: Comparator<FileItem>, unused: Continuation<*>?) : this(fragment, comparator)

    /**
     * Forwards to run, letting the object serve as a suspend block that receives a scope.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(coroutineScope: CoroutineScope) {

        val sortingJob = coroutineScope.async {
            Collections.sort(fragment.fileList, comparator)
        }
        sortingJob.await()

        fragment.mainScope.launch {
            // With no adapter attached, the list stays sorted but nothing is redrawn.
            if (fragment.binding!!.mainRecycler.adapter != null) {
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).replaceAllFiles(fragment.fileList)
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).setComparator(comparator)
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).applyFilters()
            }
        }
    }
}
