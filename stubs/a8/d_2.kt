// Stands in for firebase-encoders' DataEncoder (obfuscated a8.d_2; not served), named only by TaskDispatcher's unused kind 2.
package a8

import java.io.Writer

interface d_2 {
    /** encode */
    fun a(obj: Any?, writer: Writer)
}
