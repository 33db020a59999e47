// Stands in for datatransport-cct's LogResponse parser (obfuscated t4.n_2; not served), named only by TaskDispatcher's unused kind 2.
package t4

import java.io.Reader
import org.json.JSONObject

object n_2 {
    /** fromJson */
    @JvmStatic
    fun a(reader: Reader): Any = h_2(JSONObject(reader.readText()).optLong("nextRequestWaitMillis"))
}
