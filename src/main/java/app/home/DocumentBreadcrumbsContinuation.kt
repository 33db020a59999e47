/*
 * Shows a horizontal breadcrumb trail for a document-file fragment. The class wraps the setup as a
 * suspend block that a caller can launch. The setup adds the selected file to searchResults when
 * that list is empty, binds a new adapter over the list and scrolls to its last crumb.
 */
package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import app.home.rv.MainBreadcrumbsDocumentFileItemRecyclerViewAdapter
import androidx.documentfile.provider.DocumentFile as FileItem
import logging.Logger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** [initRVBreadcrumbs] as the coroutine block its Java caller launches; the continuation argument is unused. */
class DocumentBreadcrumbsContinuation(
    private val fragment: HomeDocumentFileFragment,
    private val selectedFile: FileItem,
    unused: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.initRVBreadcrumbs(selectedFile)
}


/**
 * Initializes the Breadcrumbs RecyclerView.
 */
internal fun HomeDocumentFileFragment.initRVBreadcrumbs(selectedFile: FileItem) {
    // A trail that already has entries is shown as it stands, and selectedFile is then ignored.
    if (this.searchResults.isEmpty()) {
        this.searchResults.add(selectedFile)
    }

    Logger.log("Breadcrumbs ${this.searchResults.map{ it.name} }")

    viewModel!!.binding.value?.breadcrumbsRecycler?.layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    viewModel!!.binding.value?.breadcrumbsRecycler?.adapter = MainBreadcrumbsDocumentFileItemRecyclerViewAdapter(
        searchResults,
        this
    )
    val adapter: MainBreadcrumbsDocumentFileItemRecyclerViewAdapter =
        viewModel!!.binding.value?.breadcrumbsRecycler?.adapter as MainBreadcrumbsDocumentFileItemRecyclerViewAdapter
    adapter.notifyDataSetChanged()
    // The list holds at least one entry here, so this index is never negative.
    viewModel!!.binding.value?.breadcrumbsRecycler?.scrollToPosition(searchResults.size - 1)
}
