// Stands in for datatransport's TransportContext (obfuscated u4.h_2; not on the class path), named only by PairHolderCallback's unused critical section.
package u4

abstract class h_2
