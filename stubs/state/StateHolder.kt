// Stands in for an unidentified library state holder (R8 merged its lambda into ResetBackPressRunnable), named only by that runnable's unused type 3.
package state

abstract class StateHolder {
    abstract fun setEnabled(enabled: Boolean)

    companion object {
        @JvmField
        val sentinel = Any()
    }
}
