package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import app.home.rv.MainBreadcrumbsItemRecyclerViewAdapter
import androidx.documentfile.provider.DocumentFile as FileItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import app.document.DocumentFileResolver
import app.documents.DocumentFileUtils
import java.util.LinkedList

/**
 * Initializes the Breadcrumbs RecyclerView.
 */
internal suspend fun HomeFragment.initRVBreadcrumbs(scope: CoroutineScope) {
    // Build the trail from the storage root down through each segment of the path
    scope.async<Unit> {
        try {
            // The trail is rebuilt on every call, with the storage root at index 0.
            selectedFiles = LinkedList()
            var startDocumentFile: FileItem =
                DocumentFileResolver.resolve(requireContext(), storage.rootUri!!)!!
            selectedFiles.add(startDocumentFile)

            val startPath: String = DocumentFileUtils.getPath(startDocumentFile, requireContext())!!
            // Only the part after the first occurrence of startPath is used. For example, "/r/a/b"
            // split on "/r" gives "/a/b", and its segments "", "a" and "b" add two crumbs.
            val paths = storage.path.split(startPath)
            if (paths.size > 1 && paths[1].trim().isNotEmpty()) {
                for (path in paths[1].split("/")) {
                    if (path.trim().isNotBlank()) {
                        startDocumentFile = startDocumentFile.findFile(path)!!

                        selectedFiles.add(startDocumentFile)
                    }
                }
            }
        } catch (e: RuntimeException) {
            // A root or folder that cannot be resolved, like any other failure here, keeps the
            // crumbs added before it, and the UI step below still runs with them.
            Logger.log(e.toString())
        }
    }.await()

    uiScope.launch {
        viewModel!!.binding.value?.breadcrumbsRecycler?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewModel!!.binding.value?.breadcrumbsRecycler?.adapter =
            MainBreadcrumbsItemRecyclerViewAdapter(selectedFiles, this@initRVBreadcrumbs)
        val adapter = viewModel!!.binding.value?.breadcrumbsRecycler?.adapter as MainBreadcrumbsItemRecyclerViewAdapter
        adapter.notifyDataSetChanged()
        // Shows the deepest folder, which is the last crumb.
        viewModel!!.binding.value?.breadcrumbsRecycler?.scrollToPosition(selectedFiles.size - 1)
    }
}
