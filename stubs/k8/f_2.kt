// Stands in for remote config's FirebaseRemoteConfigFetchThrottledException (obfuscated k8.f_2; firebase-config, not served), named only by PairHolderCallback's unused fetch callback.
package k8

class f_2(message: String) : Exception(message)
