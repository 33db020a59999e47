// Stands in for datatransport's SQLiteEventStore (obfuscated z4.n_2; not on the class path): the two nested types TaskDispatcher's unused kinds 7 and 8 name.
package z4

class n_2 {
    /** SQLiteEventStore.Function (apply = c). */
    interface b_2<T, U> {
        fun c(o: T): U
    }

    /** SQLiteEventStore.Metadata: one stored key and value. */
    class c_2(val key: String?, val value: String?, val extra: Any?)
}
