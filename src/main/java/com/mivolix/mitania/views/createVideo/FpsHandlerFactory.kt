/*
 * Each call creates a new Handler bound to the main thread's looper.
 */
package com.mivolix.mitania.views.createVideo

import android.os.Handler
import android.os.Looper

object FpsHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
