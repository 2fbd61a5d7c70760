/*
 * Supplies no OkHttp interceptor: getChuck always returns null.
 */
package com.mivolix.mitania.helpers

import okhttp3.Interceptor

object DeltaFile {

    fun getChuck(): Interceptor? {
        return null
    }
}
