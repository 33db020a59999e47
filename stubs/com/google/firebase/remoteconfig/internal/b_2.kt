// Stands in for remote config's ConfigMetadataClient (obfuscated com.google.firebase.remoteconfig.internal.b_2; firebase-config, not served), named only by PairHolderCallback's unused fetch callback.
package com.google.firebase.remoteconfig.internal

import android.content.SharedPreferences

/** a = the metadata preferences, b = the lock their edits are made under */
class b_2(@JvmField val a: SharedPreferences) {
    @JvmField
    val b = Any()
}
