package v5

import com.google.android.gms.tasks.Task

/**
 * A gms Task under its obfuscated name: l = isSuccessful, i = getResult, h = getException.
 */
open class h_2<T>(@JvmField val task: Task<T>) {
    fun l() = task.isSuccessful
    fun i(): T? = task.result
    fun h() = task.exception
}
