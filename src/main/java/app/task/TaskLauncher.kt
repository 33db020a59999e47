package app.task

import com.anggrayudi.storage.extension.launchOnUiThread
import com.anggrayudi.storage.extension.startCoroutineTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** SimpleStorage's coroutine helpers under the names the archive writer calls. */
object TaskLauncher {
    fun launch(action: suspend CoroutineScope.() -> Unit): Job = launchOnUiThread(action)

    fun schedule(delayMillis: Long, repeatMillis: Long, action: () -> Unit): Job = startCoroutineTimer(delayMillis, repeatMillis, action)
}
