// Stands in for firebase-components' Provider (obfuscated d8.b_2; not on the class path), named only by PairHolderCallback's unused handler.
package d8

interface b_2<T> {
    fun get(): T
}
