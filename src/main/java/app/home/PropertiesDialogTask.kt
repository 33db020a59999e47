/*
 * Computes a folder's total size and its folder and file counts, then writes them to two
 * TextViews. run waits for an async tree walk in the caller's scope, then posts the text updates
 * through the fragment's uiScope.
 */
package app.home

import android.widget.TextView
import app.copy.FolderSize
import java.io.File
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PropertiesDialogTask(
    private val frag: HomeFragment,
    private val dir: File,
    private val bytes: TextView,
    private val items: TextView
) {
    suspend fun run(scope: CoroutineScope) {
        val d: Deferred<FolderSize> =
            scope.async {
                var total = 0L
                var totalFiles = 0L
                var totalFolders = 0L
                // walkTopDown includes dir itself, so the root counts as a folder. For example, a
                // folder holding one subfolder and two files gives 2 folders and 2 files.
                // Directory lengths are added too.
                dir.walkTopDown().forEach {
                    if (it.isDirectory) {
                        totalFolders++
                    } else {
                        totalFiles++
                    }
                    total += it.length()
                }
                return@async FolderSize(total, totalFolders, totalFiles)
            }
        val r = d.await()
        frag.uiScope.launch {
            bytes.text = formatSize(r.size)
            items.text = "${r.folders} folders, ${r.files} files"
        }
    }

    private fun formatSize(value: Long): String {
        // A total of zero or less shows "0" with no unit, which also avoids taking log10 of 0.
        if (value <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB")
        // Sizes beyond the largest unit are shown in that unit
        val digitGroups = minOf((log10(value.toDouble()) / Math.log10(1024.0)).toInt(), units.size - 1)
        val size = value / 1024.0.pow(digitGroups.toDouble())
        return DecimalFormat("#,##0.#").format(size) + " " + units[digitGroups]
    }
}
