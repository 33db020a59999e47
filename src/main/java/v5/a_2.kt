package v5

/**
 * A gms Continuation under its obfuscated name: f = then.
 */
interface a_2<T, R> {
    fun f(task: h_2<T>): R
}
