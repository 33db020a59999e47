package app.filebrowser

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usb.file.UsbFile

/**
 * The OTG search (launched as a coroutine block): names containing the query, four folder levels
 * deep from the current folder, sorted and chip-filtered; the folder listing itself stays in
 * allFiles, so an empty query shows it again.
 */
class SearchFilterCoroutine(private val adapter: FileListAdapter2, private val query: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = adapter.parentFragment
        val folder = fragment.viewModel.getCurrentFile().value as UsbFile? ?: return
        val found = withContext(Dispatchers.IO) {
            fragment.searchFiles(folder, query, 4, 0).sortedWith(adapter.sortOrder)
        }
        val shown = adapter.filterByChips(found)
        adapter.files.clear()
        adapter.files.addAll(shown)
        adapter.notifyDataSetChanged()
    }
}
