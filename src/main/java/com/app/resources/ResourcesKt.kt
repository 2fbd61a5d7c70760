/*
 * Gives app-wide access to Android resources through the application instance, plus one shared
 * lenient Gson. Most functions are aliases or Int receiver forms that forward to the same few
 * lookups.
 */
@file:JvmName("ResourcesKt")

package com.app.resources

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.logging.Logger
import com.mivolix.mitania.RizzleApplication

/**
 * Every lookup goes through RizzleApplication.instance, so that instance must already be set when
 * these are called.
 */
fun getString(id: Int): String {
    return RizzleApplication.instance.resources.getString(id)
}

fun getDrawable(id: Int): Drawable? {
    return ResourcesCompat.getDrawable(RizzleApplication.instance.resources, id, null)
}

fun getQuantityString(id: Int, qty: Int): String {
    return RizzleApplication.instance.resources.getQuantityString(id, qty)
}

fun getColor(id: Int): Int {
    return ResourcesCompat.getColor(RizzleApplication.instance.resources, id, null)
}

fun getInteger(id: Int): Int {
    return RizzleApplication.instance.resources.getInteger(id)
}

fun getDimension(id: Int): Float {
    return RizzleApplication.instance.resources.getDimension(id)
}

/**
 * Lenient mode lets Gson accept slightly malformed JSON; getGson and toClass both use this single
 * instance.
 */
@JvmField
val gson: Gson = GsonBuilder().setLenient().create()

@Suppress("TooGenericExceptionCaught")
fun getTypeface(id: Int): Typeface = try {
    ResourcesCompat.getFont(RizzleApplication.instance, id) ?: Typeface.DEFAULT
} catch (e: Exception) {
    Logger.e(e)
    Typeface.DEFAULT!!
}

fun getGson(): Gson = gson

// The names the callers use where a member of Context/Resources would otherwise shadow the ones above.
fun getString2(id: Int): String = getString(id)

fun getDimension2(id: Int): Float = getDimension(id)

/**
 * Reads a server response (a JsonElement, a JSON string or any object) into the given class.
 */
fun <T> Any?.toClass(classOfT: Class<T>): T = when (this) {
    is com.google.gson.JsonElement -> gson.fromJson(this, classOfT)
    is String -> gson.fromJson(this, classOfT)
    else -> gson.fromJson(gson.toJsonTree(this), classOfT)
}

@JvmName("getStringOf")
fun Int.getString(): String = getString(this)

fun getStringRes(id: Int): String = getString(id)

fun getResString(id: Int): String = getString(id)

fun getStringResource(id: Int): String = getString(id)

// The receiver forms callers also use (R.string.x.getString2() ...).
@JvmName("getString2Of")
fun Int.getString2(): String = getString(this)

/**
 * Each receiver form is renamed for the JVM to avoid the same signature clash with its top-level
 * counterpart.
 */
@JvmName("getColorOf")
fun Int.getColor(): Int = getColor(this)

@JvmName("getDrawableOf")
fun Int.getDrawable(): Drawable? = getDrawable(this)

@JvmName("getDimensionOf")
fun Int.getDimension(): Float = getDimension(this)
