package v5

import com.google.android.gms.tasks.TaskCompletionSource

/**
 * A gms TaskCompletionSource under its obfuscated name: a = setException, b = setResult.
 */
class i_2<T> {
    @JvmField val source = TaskCompletionSource<T>()
    fun a(exception: Exception) = source.setException(exception)
    fun b(result: T) = source.setResult(result)
}
