package v5

import com.google.android.gms.tasks.Tasks

/**
 * gms Tasks under its obfuscated name: d = forResult.
 */
object k_2 {
    @JvmStatic
    fun <T> d(result: T): h_2<T> = h_2(Tasks.forResult(result))
}
