// Stands in for firebase-components' Deferred (obfuscated d8.a_2; not on the class path): its DeferredHandler, named only by PairHolderCallback's unused handler.
package d8

interface a_2 {
    /** DeferredHandler: a = handle */
    interface a_3<T> {
        fun a(provider: b_2<T>)
    }
}
