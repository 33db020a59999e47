/*
 * Searches the current directory tree for entries whose names contain the query and loads the
 * matches into the adapter. The walk and sort run on the IO dispatcher. The list swap, chip
 * filtering, redraw and spinner stop run on the main dispatcher, so this coroutine touches the
 * adapter's lists only on the main thread.
 */
package app.filebrowser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.File
import kotlin.coroutines.Continuation
import java.util.Collections
import java.util.LinkedList

class SearchCoroutine(private val adapter: MainItemRecyclerViewAdapter, private val query: String) : suspend (CoroutineScope) -> Unit {
    /** The shape SearchObserver (Java) launches it in: a coroutine block with no completion yet. */
    constructor(adapter: MainItemRecyclerViewAdapter, query: String, completion: Continuation<*>?) : this(adapter, query)

    override suspend fun invoke(scope: CoroutineScope) {
        var matchedFiles: MutableList<File> = LinkedList()
        withContext(Dispatchers.IO) {
            val found = LinkedList<File>()
            adapter.parentFragment.currentDir.let { parentDir ->
                parentDir
                    .walkTopDown()
                    .forEach {
                        // Both sides are lowercased, so query "doc" matches "MyDocs". An empty
                        // query matches every entry, and walkTopDown also yields the starting
                        // directory itself. The hidden check applies per entry, so non-hidden
                        // children of hidden folders can still match.
                        if(!it.isHidden && it.name.toLowerCase().contains(query.toLowerCase(),false)){
                            found.add(it)
                        }
                    }
            }
            matchedFiles = LinkedList(found)
            Collections.sort(matchedFiles, adapter.comparator)
        }
        withContext(Dispatchers.Main) {
            Logger.log("chipFiltering Started2")
            adapter.allFiles.apply {
                clear()
                addAll(matchedFiles)

            }
            // filterByChips gets a copy, so allFiles holds every sorted match while visibleFiles
            // holds only the chip-filtered subset.
            adapter.filterByChips(
                matchedFiles.toList()
            ).let { files ->
                Logger.log("chipFiltering done")
                adapter.visibleFiles.apply {
                    clear()
                    addAll(files)

                }
                adapter.notifyDataSetChanged()
                Logger.log("notify Started")
                adapter.parentFragment.binding!!.refreshLayout.apply {
                    isRefreshing = false }
            }
        }
    }
}
