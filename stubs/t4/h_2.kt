// Stands in for datatransport-cct's LogResponse (obfuscated t4.h_2; not served), named only by TaskDispatcher's unused kind 2.
package t4

/** a_5 = nextRequestWaitMillis */
class h_2(val a_5: Long)
