// Stands in for datatransport's SynchronizationGuard (obfuscated a5.b_2; transport-runtime internals, not on the class path): its CriticalSection, named only by TaskDispatcher's unused kinds.
package a5

interface b_2 {
    /** A unit of work run under the guard (execute = b). */
    interface a_2<T> {
        fun b(): T
    }
}
