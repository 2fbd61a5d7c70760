/*
 * Supplies no interceptor, because interceptor() returns null on each call.
 */
package com.nexus.math

import okhttp3.Interceptor

object InterceptorHolder{
    fun interceptor() : Interceptor? = null
}
