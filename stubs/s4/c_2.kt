// Stands in for datatransport's CctTransportBackend (obfuscated s4.c_2; transport-backend-cct, not served), named only by TaskDispatcher's unused kind 2.
package s4

import java.net.URL

abstract class c_2 {
    /** read timeout in ms */
    abstract val g_3: Int
    /** the request's data encoder */
    abstract val a: Any?

    /** HttpRequest: url, body, api key */
    class a_2(val a: URL, val b: Any?, val c: String?)

    /** HttpResponse: status, redirect location, wait before the next request */
    class b_2(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
}
