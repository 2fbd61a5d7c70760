package com.lorrarix

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

public object MainHandlerProvider {

    @Volatile
    private var choreographer: Choreographer? = null

    @Suppress("DEPRECATION")
    val mainDispatcher: MainHandlerDispatcher? = runCatching {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    }.getOrNull()

    /**
     * Creates a [Handler] based on a [Looper].
     * If [async] is `true`, the returned [Handler] will be async (if supported).
     *
     * On API 28+ the handler is created with [Handler.createAsync]; below that,
     * the async constructor is invoked via reflection. If that constructor is missing,
     * a regular synchronous `Handler` is returned.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // Messages posted to an async handler are not held back by synchronization barriers.
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                // The platform version is 28 or higher. Force the handler to be asynchronous.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                // The platform version is below 28. Invoke the async
                // constructor via reflection.
                try {
                    // Only NoSuchMethodException falls back to a synchronous handler; other
                    // reflective failures reach the caller.
                    return Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType!!
                        )
                        .newInstance(looper, null, true)
                } catch (unused: NoSuchMethodException) {
                    // The async constructor is unavailable. Fall through.
                }

            }
        }
        // A synchronous handler was requested or the async constructor is unavailable,
        // so call the default constructor
        return Handler(looper)
    }
}
