package app.compress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Scope the compress jobs run in, apart from any fragment's lifetime. */
object CompressManager {
    val scope = CoroutineScope(Dispatchers.IO)
}
