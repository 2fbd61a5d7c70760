/*
 * Static helper, callable from Java, that stores a possibly null IBinder in a Bundle.
 */
package com.quatabex.ext

import android.os.Bundle
import android.os.IBinder

object BundleBinders {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder?): Unit {
        bundle.putBinder(key, value)
    }
}
