package com.app.resources

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.logging.Logger
import com.m0.h
import com.mivolix.mitania.RizzleApplication
import com.xg.e
import com.xg.f

/**
 * Resolves through the application instance, so these helpers only work once that instance exists.
 */
fun getString(id: Int): String {
    return RizzleApplication.instance.resources.getString(id)
}

fun getDrawable(id: Int): Drawable? {
    return h.f(RizzleApplication.instance.resources, id, null)
}

fun getQuantityString(id: Int, qty: Int): String {
    return RizzleApplication.instance.resources.getQuantityString(id, qty)
}

fun getColor(id: Int): Int {
    return h.d(RizzleApplication.instance.resources, id, null)
}

fun getInteger(id: Int): Int {
    return RizzleApplication.instance.resources.getInteger(id)
}

fun getDimension(id: Int): Float {
    return RizzleApplication.instance.resources.getDimension(id)
}

@JvmField
val gson: e = f().c().b()

/**
 * Any failure is logged and falls back to the default typeface, so callers never get null or an
 * exception.
 */
@Suppress("TooGenericExceptionCaught")
fun getTypeface(id: Int): Typeface = try {
    h.h(RizzleApplication.instance, id) ?: Typeface.DEFAULT
} catch (e: Exception) {
    Logger.e(e)
    Typeface.DEFAULT!!
}

fun getGson(): e = gson
