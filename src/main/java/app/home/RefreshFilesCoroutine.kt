package app.home

import app.filebrowser.UpdateItemRunnable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.File
import java.util.Collections
import java.util.LinkedList

/** [refreshFiles] as the coroutine block its Java callers launch; the continuation argument is unused. */
class RefreshFilesCoroutine(private val fragment: HomeFragment, unused: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.refreshFiles(fragment)
}

/**
 * Reloads the working directory, then redraws the rows whose names were not present before.
 */

suspend fun CoroutineScope.refreshFiles(fragment: HomeFragment) {
    val filesNew = LinkedList<File>()
    val currentFilesFiltered: MutableList<File> = ArrayList()
    async {
        // Get list of files in working directory
        val files = fragment.viewModel.currentFile.value?.listFiles()
        val currentFiles = ArrayList<File>()
        if (files != null) {
            currentFiles.addAll(files)
        }
        // Sorting happens before hidden files are dropped, so the filtered list keeps the
        // comparator's order.
        Collections.sort(currentFiles, fragment.createComparator())
        for (file in currentFiles) {
            if (!file.isHidden) {
                currentFilesFiltered.add(file)
            }
        }
        // Add to filesNew the files not yet in fragment.currentFiles
        filesNew.addAll(currentFilesFiltered.filter { q ->
            fragment.currentFiles.find { w ->
                w?.name == q.name
            } == null
        })

        // Replace fragment working directory files with updated files, as a whole list: an adapter
        // built over the old list shows it, and is changed only on the main thread
        fragment.currentFiles = currentFilesFiltered
    }.await()

    // The adapter takes the new files and hears of each insertion in one main-thread step, so no
    // layout sees the longer list first. It takes this refresh's own listing, the one its new files
    // were found against, not fragment.currentFiles, which a later refresh may have replaced. New
    // files are matched by name against visibleFiles, which is read after filtering, so new files
    // hidden by filters get no update.
    withContext(Dispatchers.Main) { fragment.viewModel.folderState.value?.let { itemsLiveData ->
        // Apply updated working directory to current adapter
        itemsLiveData.setSourceFiles(currentFilesFiltered)
        itemsLiveData.applyFilters()
        Logger.debug(filesNew.map { w -> w.name }.toString())
        Logger.debug(itemsLiveData.visibleFiles.map { w -> w.name }.toString())
        for (file in filesNew) {
            for ((index, value) in itemsLiveData.visibleFiles.withIndex()) {
                if (value.name == file.name) {
                    UpdateItemRunnable(
                        itemsLiveData,
                        index
                    ).run()
                }
            }
        }
    } }
}
