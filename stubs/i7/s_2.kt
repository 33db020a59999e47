// Stands in for firebase-components' OptionalProvider (obfuscated i7.s_2; not on the class path): its no-op handler, named only by PairHolderCallback's unused handler.
package i7

object s_2 {
    @JvmField
    val c: d8.a_2.a_3<Any> = object : d8.a_2.a_3<Any> {
        override fun a(provider: d8.b_2<Any>) {}
    }
}
