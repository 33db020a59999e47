// Stands in for remote config's fetch handler (obfuscated com.google.firebase.remoteconfig.internal.a_2; firebase-config, not served): its nested fetch result, named only by TaskDispatcher's unused kind 11, and its metadata client and backoff table, named only by PairHolderCallback's unused fetch callback.
package com.google.firebase.remoteconfig.internal

class a_2 {
    /** a fetch result */
    class a_3

    /** the metadata client */
    @JvmField
    var g_3: b_2? = null

    companion object {
        /** backoff durations in minutes */
        @JvmField
        val j = intArrayOf(2, 4, 8, 16, 32, 64, 128, 256)
    }
}
