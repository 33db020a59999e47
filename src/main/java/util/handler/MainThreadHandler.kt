package util.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher as HandlerDispatcherBase
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object MainThreadHandler {
    @Volatile private var choreographer: Choreographer? = null

    init {
        // A failure while creating the main dispatcher is swallowed.
        val mainDispatcher: HandlerDispatcherBase? = runCatching {
            // A failure here leaves mainDispatcher null instead of breaking object initialisation.
            createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
        }.getOrNull()
    }

    /**
     * Creates a handler for the given looper; an async one if [async] is set and the platform allows it.
     */
    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        // API 28 and up has the public createAsync factory.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java
                .getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        // Below 28, only the three-argument constructor takes the async flag; if it is missing, a
        // plain synchronous handler is returned.
        val constructor: Constructor<Handler> = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }
}
