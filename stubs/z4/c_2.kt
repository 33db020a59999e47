// Stands in for datatransport's EventStore (obfuscated z4.c_2; not on the class path), named only by TaskDispatcher's unused kind 3.
package z4

interface c_2 {
    /** cleanUp */
    fun i(): Any?
}
