package app.compress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scope the compress jobs run in, apart from any fragment's lifetime; one failed job does not cancel the others. */
object CompressManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
