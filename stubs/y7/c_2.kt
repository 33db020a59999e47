// Stands in for firebase-encoders' EncodingException (obfuscated y7.c_2; not served), named only by TaskDispatcher's unused kind 2.
package y7

class c_2(message: String) : RuntimeException(message)
