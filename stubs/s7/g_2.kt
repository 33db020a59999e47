// Stands in for Crashlytics' report file store helpers (obfuscated s7.g_2; not served), named only by TaskDispatcher's unused kind 9.
package s7

import java.io.File
import java.io.FilenameFilter

object g_2 {
    /** the files of [dir] that [filter] accepts */
    @JvmStatic
    fun e(dir: File, filter: FilenameFilter): List<File> = dir.listFiles(filter)?.toList() ?: emptyList()

    /** the lists joined in order */
    @JvmStatic
    fun a(vararg lists: List<File>): List<File> = lists.flatMapTo(ArrayList()) { it }
}
