// Stands in for datatransport's WorkInitializer (obfuscated y4.h_2; not on the class path), named only by TaskDispatcher's unused kind 4.
package y4

abstract class h_2 {
    abstract val b: Store
    abstract val c: Scheduler

    interface Store {
        /** loadActiveContexts */
        fun T(): Iterable<Any?>
    }

    interface Scheduler {
        /** schedule */
        fun b(context: Any?, attemptNumber: Int)
    }
}
