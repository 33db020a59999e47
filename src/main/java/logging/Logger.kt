package logging

import android.util.Log

/** The app's debug log (Logcat), imported under several package names in the code. */
object Logger {
    private const val TAG = "BetterFileExplorer"

    @JvmStatic
    fun log(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }
}
