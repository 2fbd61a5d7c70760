/*
 * Static helpers, callable from Java without the object instance, that write a possibly null Size
 * or SizeF into a Bundle under a key.
 */
package com.quatabex.ext

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizes {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?): Unit {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?): Unit {
        bundle.putSizeF(key, value)
    }
}
