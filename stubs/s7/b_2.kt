// Stands in for Crashlytics' session file filter (obfuscated s7.b_2; not served), named only by TaskDispatcher's unused kind 9.
package s7

import java.io.File
import java.io.FilenameFilter

/** Accepts the files of one session: their names start with its id. */
class b_2(private val sessionId: String) : FilenameFilter {
    override fun accept(dir: File, name: String) = name.startsWith(sessionId)
}
