// Stand-in for SimpleStorage 0.7.0 (com.anggrayudi:storage) CoroutineExt: UI-thread launch and repeating timer.
package com.anggrayudi.storage.extension

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun launchOnUiThread(action: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = action)

/** Runs [action] after [delayMillis], then every [repeatMillis] until the job is cancelled (once if 0). */
fun startCoroutineTimer(delayMillis: Long = 0, repeatMillis: Long = 0, action: () -> Unit): Job = GlobalScope.launch {
    delay(delayMillis)
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            delay(repeatMillis)
        }
    } else {
        action()
    }
}
