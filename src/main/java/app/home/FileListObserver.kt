/*
 * Sorts the fragment's file list in place, then pushes it to the recycler's DocumentFileAdapter.
 * The sort runs as an async child of the caller's scope and is awaited. Only then is the adapter
 * update launched on mainScope, where the list is replaced, the comparator stored and filters
 * reapplied.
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

class FileListObserver(
    private val fragment: HomeDocumentFileFragment,
    private val comparator: Comparator<FileItem>
) : suspend (CoroutineScope) -> Unit {
    /** The form its Java caller launches as a coroutine block; the continuation argument is unused. */
    constructor(fragment: HomeDocumentFileFragment, comparator: Comparator<FileItem>, unused: Continuation<*>?) : this(fragment, comparator)

    /**
     * Delegates to run, so an instance can stand wherever a suspend block taking a scope is
     * expected.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    suspend fun run(coroutineScope: CoroutineScope) {

        val sortingJob = coroutineScope.async {
            Collections.sort(fragment.fileList, comparator)
        }
        sortingJob.await()

        // Not joined: run returns before the adapter sees the sorted list.
        fragment.mainScope.launch {
            if (fragment.binding!!.mainRecycler.adapter != null) {
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).replaceAllFiles(fragment.fileList)
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).setComparator(comparator)
                (fragment.binding!!.mainRecycler.adapter as DocumentFileAdapter).applyFilters()
            }
        }
    }
}
