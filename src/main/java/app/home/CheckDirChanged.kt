/*
 * Lists the selected directory's entries, drops hidden ones, and compares them with the fragment's
 * fileList by size and containment. If they differ, it reloads inside the awaited async block and
 * then calls refreshView. Example: old [a,b] and new [a,c] are the same size but fail containsAll,
 * so both steps run.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import androidx.documentfile.provider.DocumentFile as FileItem
import app.files.FileUtils
import java.util.LinkedList

suspend fun CoroutineScope.checkDirContentsChanged(fragment: HomeDocumentFileFragment) {
    val changed = async {
        val fileListNew = LinkedList<FileItem>()
        for (f2 in fragment.viewModel!!.selectedFile.value?.listFiles() ?: arrayOf()) {

            if (!FileUtils.isHidden(f2)) {
                fileListNew.add(f2)
            }
        }
        val differs = fragment.fileList.size != fileListNew.size || !fragment.fileList.containsAll(fileListNew)
        if (differs) {
            Log.e(HomeDocumentFileFragment::class.java.name, "Refreshing folder due to change")
            fragment.reloadFiles()
        }
        differs
    }.await()
	if (changed) {
		fragment.refreshView()
	}
}
