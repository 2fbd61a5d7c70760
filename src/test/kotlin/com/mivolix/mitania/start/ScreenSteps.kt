package com.mivolix.mitania.start

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Steps the tests take on a running screen. */

/** Runs the main looper until [check] holds (the server answers on Rx io threads), for up to 10 s. */
fun waitFor(what: String, seen: () -> Any? = { null }, check: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        if (System.currentTimeMillis() > until) throw AssertionError("timed out waiting for $what; shown: ${seen()}")
        Thread.sleep(50)
    }
}

/** A finger's tap (down, then up), past the app's click debounce: most of its buttons act on touch. */
fun tap(v: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    val t = SystemClock.uptimeMillis()
    v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts of the visible TextViews under [v]. */
fun texts(v: View?): List<String> = when {
    v == null || v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

fun Activity.texts() = texts(window.decorView)

/** The first shown TextView under [v] whose text is [text]. */
fun withText(v: View, text: String): View? = when {
    v is TextView && v.text.toString() == text && v.isShown -> v
    v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { withText(v.getChildAt(it), text) }
    else -> null
}

/** Taps the row holding [text] in the sheet or dialog on top, once it shows; [seen] says what shows meanwhile. */
fun tapInSheet(text: String, seen: () -> List<String> = { emptyList() }) {
    val sheet = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView }
    waitFor("'$text' in a sheet", { texts(sheet()) + seen() }) { sheet()?.let { withText(it, text) } != null }
    tap(generateSequence(withText(sheet()!!, text)) { it.parent as? View }.first { it.hasOnClickListeners() })
}

/** A field of a screen's object that no view shows (its player, its surface), read as the app holds it. */
fun Any.field(name: String): Any? = generateSequence<Class<*>>(javaClass) { it.superclass }
    .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(this)
