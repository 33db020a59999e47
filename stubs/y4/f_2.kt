// Stands in for datatransport's Uploader (obfuscated y4.f_2; not on the class path): its event store, named only by PairHolderCallback's unused critical section.
package y4

abstract class f_2(@JvmField val c: Store) {
    interface Store {
        /** loadBatch */
        fun h(context: u4.h_2): Any?
    }
}
