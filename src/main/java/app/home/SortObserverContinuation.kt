/*
 * Sorts a document-file fragment's fileList, then refreshes its list adapter. The class wraps this
 * as a suspend block that a caller can launch. The sort runs in a child coroutine that is awaited,
 * and only after it finishes is the adapter update launched on mainScope. The elapsed time is then
 * logged.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.home.rv.MainDocumentFileItemRecyclerViewAdapter
import androidx.documentfile.provider.DocumentFile as FileItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import java.util.Collections
import java.util.Comparator
import java.util.Date
import kotlin.coroutines.Continuation

/** [sortFiles] as the coroutine block its Java caller launches; the continuation argument is unused. */
class SortObserverContinuation(
    private val fragment: HomeDocumentFileFragment,
    private val comparator: Comparator<FileItem>,
    unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.sortFiles(scope, comparator)
}


internal suspend fun HomeDocumentFileFragment.sortFiles(scope: CoroutineScope, comparator: Comparator<FileItem>) {
    val d1 = Date()

    // Sort in a child coroutine and wait for it before refreshing the adapter
    scope.async { Collections.sort(this@sortFiles.fileList, comparator) }.await()

    // This launch is not awaited, so the logged time covers the sort but not this adapter update.
    this.mainScope.launch {
        val adapter: RecyclerView.Adapter<*>? = binding!!.mainRecycler.adapter
        // With no adapter set, fileList is still sorted but nothing is redrawn.
        if (adapter != null) {
            val filesAdapter = adapter as MainDocumentFileItemRecyclerViewAdapter
            filesAdapter.replaceAllFiles(this@sortFiles.fileList)
            filesAdapter.setComparator(comparator)
            filesAdapter.applyFilters()
        }
    }

    val d2 = Date()
    val diff = d2.getTime() - d1.getTime()
    Logger.log("sort observe $diff")
}
