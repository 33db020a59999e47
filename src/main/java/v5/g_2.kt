package v5

/**
 * A gms SuccessContinuation under its obfuscated name: e = then.
 */
interface g_2<T, R> {
    fun e(o: T): h_2<R>
}
