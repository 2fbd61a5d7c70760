/*
 * Collects top-level Kotlin extensions used across the app: view visibility, click debouncing and
 * touch feedback, expand and collapse animations, bitmap and file I/O, Gson JsonObject and
 * SharedPreferences writers, ExoPlayer, OkHttp and RecyclerView helpers, number, size and time
 * formatting, notification bundle parsing, media metadata reads and Glide loading with sized URLs.
 * The functions share no mutable state. Several read display metrics, assets or the content
 * resolver from the application instance, and the suffixes table feeds formatCool. RecyclerView
 * scroll helpers expect the adapter and layout manager to be set before they are attached. The
 * sized Glide loaders pass URLs through getScaledImage so the requested size and the override size
 * match.
 */
package com.mivolix.mitania.helpers

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.color
import com.mivolix.mitania.gson
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import io.github.armcha.autolink.AutoLinkTextView
import io.github.armcha.autolink.MODE_CUSTOM
import io.github.armcha.autolink.MODE_HASHTAG
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import timber.log.Timber

import org.json.JSONArray
import org.json.JSONObject

/**
 * Deletes the file at this path and returns File.delete's result, which is false when nothing was
 * removed.
 */
fun String.deleteFile() = File(this).delete()

fun View.gone() {
    visibility = View.GONE
}

/**
 * Only true hides the view; false or null leave the current visibility untouched, unlike showIf,
 * which also hides.
 */
fun View.goneIf(b: Boolean?) {
    if (b == true) {
        gone()
    }
}

/**
 * Reports the full text after every edit. The listener is added rather than replaced, so calling
 * this twice on one field invokes both callbacks.
 */
fun EditText.onChange(cb: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            cb(editable.toString())
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun View.show() {
    visibility = View.VISIBLE
}

fun List<View>.gone() {
    for (view in this) {
        view.gone()
    }
}

/**
 * Two-state toggle: true shows the view, while both false and null set GONE rather than INVISIBLE.
 */
fun View.showIf(b: Boolean?) {
    if (b == true) {
        show()
    } else {
        gone()
    }
}

fun View.hide() {
    visibility = View.INVISIBLE
}

/**
 * Only true changes anything, and it sets INVISIBLE, so the view keeps its layout space.
 */
fun View.hideIf(b: Boolean?) {
    if (b == true) {
        hide()
    }
}

/**
 * Null or empty text sets the view GONE; otherwise the view is shown and the text set, so callers
 * need not check the string first.
 */
fun TextView.showIf(s: String?) {
    if (s.isNullOrEmpty()) {
        gone()
    } else {
        show()
        this.text = s
    }
}

fun View.enable() {
    this.isEnabled = true
}

fun TextView.setEmptyText() {
    (this).text = ""
}

fun View.disable() {
    this.isEnabled = false
}

/**
 * True only for VISIBLE; INVISIBLE and GONE both count as not visible.
 */
fun View.isVisible() = visibility == View.VISIBLE

/**
 * Pairs dimming with disabling: true restores full alpha and enables the view, while false or null
 * draw it at half alpha and disable it.
 */
fun View.alphaEnable(b: Boolean?) {
    if (b == true) {
        this.alpha = 1f
        this.isEnabled = true
    } else {
        this.alpha = 0.5f
        this.isEnabled = false
    }
}

/**
 * Drops clicks that arrive within debounceTime ms of the last accepted one. The stamp is taken
 * after action returns, so with 300 ms an accepted click finishing at t=1000 causes a click at
 * t=1200 to be ignored and one at t=1301 to be handled.
 */
fun View.click(debounceTime: Long = 300, action: (View) -> Unit) = setOnClickListener(object : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Ignored clicks return before the timestamp is updated, so a burst of rapid taps does not
        // keep pushing the window forward.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
        else action(v)
        lastClickTime = SystemClock.elapsedRealtime()
    }
})

/**
 * One listener object is shared by every view in the list, so the debounce window is common to all
 * of them: a click on one view blocks clicks on the others for debounceTime ms.
 */
fun List<View>.click(debounceTime: Long = 300, action: (View) -> Unit) {
    val listener = object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action(v)
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
    for (view in this) {
        view.setOnClickListener(listener)
    }
}

/**
 * Tells single taps from double taps. The first tap schedules action(v, false) after debounceTime,
 * and a second tap inside that window cancels it and calls action(v, true) instead. A single tap
 * is therefore reported only after the full delay, 500 ms by default.
 */
fun View.doubleClick(debounceTime: Long = 500, action: (View, Boolean) -> Unit) = setOnClickListener(object : View.OnClickListener {
    private var lastClickTime: Long = 0
    private val handler = Handler(Looper.getMainLooper())

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            // Resetting to 0 makes the next tap start a fresh pair instead of pairing with this
            // second tap.
            lastClickTime = 0
            // Cancels the pending single-tap runnable posted in the else branch, so only the
            // double-tap callback fires.
            handler.removeCallbacksAndMessages(null)
            action(v, true)
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
            handler.postDelayed(object: Runnable {
                override fun run() {
                    // Clearing the stamp here means a tap after the single tap fires is treated as
                    // a new first tap.
                    lastClickTime = 0
                    action(v, false)
                }
            }, debounceTime)
        }
    }
})

/**
 * Draws the view into a new ARGB_8888 bitmap. A view that is already laid out is drawn at its
 * current size. Otherwise it is first measured with UNSPECIFIED specs and laid out at its wrap
 * size, which also sets its layout bounds.
 */
fun View.toBitmap(): Bitmap {
    return if (this.height > 0 && this.width > 0) {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {bitmapImg ->
            val canvas = Canvas(bitmapImg)
            this.draw(canvas)
        }
        } else {
            this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            this.layout(0, 0, this.measuredWidth, this.measuredHeight)
            Bitmap.createBitmap(this.measuredWidth, this.measuredHeight, Bitmap.Config.ARGB_8888).also {bitmapImg ->
            val canvas = Canvas(bitmapImg)
            this.draw(canvas)
        }
    }
}

/**
 * A BitmapDrawable returns its own bitmap, so recycling the result also recycles the drawable's
 * bitmap. Any other drawable is drawn into a new bitmap at its intrinsic size, after setBounds
 * stretches it to fill that bitmap.
 */
fun Drawable.toBitmap(): Bitmap? {
    if (this is BitmapDrawable) {
        return bitmap
    }
    val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}

/**
 * Copies the file at this path to path, overwriting the destination; a null destination does
 * nothing. The use blocks close both streams even if the copy throws.
 */
fun String.copyTo(path: String?) {
    if (path == null) return
    File(this).inputStream().use { input ->
        File(path).outputStream().use { output ->
            input.copyTo(output)
        }
    }
}

/**
 * Lets `disposables += d` compile on a nullable CompositeDisposable. If either side is null, the
 * disposable is simply not tracked.
 */
operator fun CompositeDisposable?.plusAssign(disposable: Disposable?) {
    if (this == null || disposable == null) return
    this.add(disposable)
}

/**
 * Makes the view visible and animates it to 0.8 scale and full alpha over 200 ms.
 * ViewPropertyAnimator starts by itself on the next frame, so no start() call is needed.
 */
fun View.dramaticShow() {
    this.show()
    this.animate()?.scaleX(0.8f)?.scaleY(0.8f)?.alpha(1f)?.setDuration(200)
}

/**
 * Scales the view up to 2x while fading it out over 200 ms. Visibility is unchanged, so the view
 * still takes layout space and still receives touches.
 */
fun View.dramaticHide() {
    this.animate()?.scaleX(2f)?.scaleY(2f)?.alpha(0f)?.setDuration(200)
}

/**
 * Fades alpha only and leaves visibility as it is, so a later fadedShow can bring the view back.
 */
fun View.fadedHide(duration: Long = 1000) {
    this.animate().alpha(0f).setDuration(duration).start()
}

fun View.fadedShow(duration: Long = 1000) {
    this.animate().alpha(1f).setDuration(duration).start()
}

fun View.comeUpAnimate() {
    this.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.come_up_text))
}

/**
 * Measures the view at the parent's exact width to find its full wrap height. It then grows
 * layoutParams.height from 1 px to that height and ends on WRAP_CONTENT, so later content changes
 * can still resize it. The parent must be a View, or the cast throws.
 */
fun View.expand() {
    val parent = this.parent as View
    val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
    this.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val targetHeight = this.measuredHeight
    this.layoutParams.height = 1
    this.show()
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            this@expand.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else if(interpolatedTime == 0f) 1 else (targetHeight * interpolatedTime).toInt()
            this@expand.requestLayout()
        }
        override fun willChangeBounds(): Boolean = true
    }
    // The duration is 4 ms per dp of target height. For example, 300 px at density 2.0 is 150 dp,
    // which gives 600 ms.
    animation.duration = (4 * (targetHeight / this.context.resources.displayMetrics.density)).toLong()
    this.startAnimation(animation)
}

fun View.collapse() {
    // Uses the last measured height, so the view should already have been laid out.
    val initialHeight = this.measuredHeight
    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // At the end the view is set GONE rather than given height 0. layoutParams.height
            // keeps its last animated value, which is why expand re-measures before it shows the
            // view again.
            if (interpolatedTime == 1f) {
                this@collapse.gone()
            } else {
                // Height shrinks linearly: at interpolatedTime 0.25, a 400 px view is 400 - 100 =
                // 300 px.
                this@collapse.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                this@collapse.requestLayout()
            }
        }
        override fun willChangeBounds(): Boolean {
            return true
        }
    }
    // Uses the same 4 ms per dp as expand plus a fixed 150 ms, so 150 dp gives 750 ms.
    animation.duration = (4 * (initialHeight / this.context.resources.displayMetrics.density)).toLong() + 150
    this.startAnimation(animation)
}

/**
 * Compares screen coordinates against the view's on-screen rectangle from getLocationOnScreen. The
 * comparisons are strict, so a point exactly on the border counts as outside.
 */
fun View.isPointInsideView(x: Float, y: Float): Boolean {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]

    return (x > viewX && x < (viewX + this.width)) &&
            (y > viewY && y < (viewY + this.height))
}

/**
 * Compresses the bitmap into memory first, then writes all the bytes to path, replacing any
 * existing content. The defaults are JPEG at quality 90, and a null bitmap or null path does
 * nothing.
 */
fun Bitmap?.writeTo(path: String?, quality: Int = 90, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
    if (this != null && path != null) {
        val bitmap: Bitmap = this
        val file = File(path)
        file.createNewFile()
        with(ByteArrayOutputStream()) {
            bitmap.compress(format, quality, this)
            val bitmapdata = this.toByteArray()
            with(FileOutputStream(file)) {
                write(bitmapdata)
                flush()
                close()
            }
        }
    }
}

/**
 * Moves the file at this path to path after deleting anything already at the destination,
 * including a whole directory tree. Returns false when path is null or the source is missing;
 * otherwise returns File.renameTo's result.
 */
fun String.renameTo(path: String?): Boolean {
    if (path == null) return false

    val file = File(this)
    if (file.exists().not()) return false

    val fileDest = File(path)
    if (fileDest.exists()){
        fileDest.deleteRecursively()
    }
    return file.renameTo(fileDest)
}

/**
 * Matches by exact, case-sensitive constant name, so "GOLD" matches but "gold" does not.
 */
inline fun <reified T : Enum<T>> enumContains(name: String): Boolean {
    return enumValues<T>().any { it.name == name }
}

inline fun <reified T : Enum<T>> getEnumOrNull(name: String): T? {
    return enumValues<T>().find { it.name == name }
}

/**
 * Skips null; otherwise o goes to index 0 or to the end.
 */
fun <E> MutableList<E>.addIfNotNull(o: E?, addInBeginning: Boolean = false ) {
    if (o == null) return
    add(if (addInBeginning) 0 else size, o)
}

fun <E> MutableList<E>.clearAndAddAll(elements: Collection<E>) {
    clear()
    addAll(elements)
}

/**
 * Accepts any string of exactly 10 characters; the characters are not checked to be digits.
 */
fun String.isValidPhone()= length > 0 && length == 10

/**
 * Matches the whole string against Android's EMAIL_ADDRESS pattern; an empty string is rejected
 * before matching.
 */
fun String.isValidEmail() = length > 0 && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * A null text leaves the view unchanged. Hashtags and DOMAIN_REGEX matches are drawn in linkColor,
 * and a darker blue is used while they are pressed.
 */
fun AutoLinkTextView.setPropertyAndText(text: String?, linkColor: Int) {
    if (text == null) return
    addAutoLinkMode(MODE_HASHTAG, MODE_CUSTOM(DOMAIN_REGEX, linkColor))
    setHashTagModeColor(linkColor)
    setPressedTextColor(color(R.color.dark_mode_blue_darker))
    this.text = text
}

/**
 * Sets or clears only the strikethrough bit, leaving the other paint flags as they were.
 */
fun TextView.strikethrough(toStrikethrough: Boolean) {
    if (toStrikethrough) {
        this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        this.paintFlags = this.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG).inv()
    }
}

// Upper-cases the first character and lower-cases all the others
fun String.capitalizeFirstLetter(): String {
    // Empty input is returned as is. For example, "hELLO wORLD" becomes "Hello world", because
    // only the very first character is upper-cased.
    if (this.isEmpty()) {
        return this
    }
    val result = StringBuilder(this)
    var i = 0
    while (i < result.length) {
        if (i == 0) {
            result.setCharAt(i, Character.toUpperCase(result[i]))
        } else {
            result.setCharAt(i, Character.toLowerCase(result[i]))
        }
        i++
    }
    return result.toString()
}

/**
 * Skips null values, so this call never adds a key whose value is null.
 */
fun MutableMap<String, Any>.putIfNotNull(key: String, value: Any?) {
    if (value != null) this.put(key, value)
}

/**
 * Stores a null object as JsonNull, so the property still appears in the serialized JSON with the
 * value null. Returns the same object for chaining.
 */
fun JsonObject.put(property: String, value: JsonObject?) = this.apply { this.add(property, value ?: JsonNull.INSTANCE) }

/**
 * Gson's addProperty also stores a null string as JsonNull.
 */
fun JsonObject.put(property: String, value: String?) = this.apply { this.addProperty(property, value) }

fun JsonObject.put(property: String, value: Boolean?) = this.apply {
    this.add(property, value?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
}

fun JsonObject.put(property: String, value: Number?) = this.apply {
    kotlin.run { this.addProperty(property, value) }
}

/**
 * Adds value to an existing numeric property, or creates the property with value. For example,
 * {"n":2}.inc("n", 3) gives 5. A present property that is not a number makes asInt throw.
 */
fun JsonObject.inc(property: String, value: Int = 1) {
    if (this.has(property)) {
        this.addProperty(property, this.get(property).asInt + value)
    } else {
        this.put(property, value)
    }
}

/**
 * `obj += "key"` increases a counter by one and starts a new key at 1; a null object is ignored.
 */
operator fun JsonObject?.plusAssign(property: String) {
    if (this != null) {
        if (this.has(property)) {
            this.addProperty(property, this.get(property).asInt + 1)
        } else {
            this.put(property, 1)
        }
    }
}

/**
 * Returns the nested object, creating and storing an empty one when the property is absent, so
 * writes to the result land inside this object. A present property that is not a JsonObject fails
 * the cast.
 */
fun JsonObject.getOrCreate(property: String): JsonObject {
    return (
        if(this.has(property)) this.get(property)
        else {
            this.put(property, JsonObject())
            this.get(property)
        }
    ) as JsonObject
}

/**
 * Writes one value through a fresh editor. Only String, Int, Boolean, Long and Float are accepted;
 * any other type throws IllegalStateException before anything is saved. commit = true writes
 * synchronously on the calling thread, while apply() writes in the background.
 */
fun SharedPreferences.put(pair: Pair<String, Any>, commit: Boolean = false) {
    val editor = edit()
    val key = pair.first
    when (val value = pair.second) {
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Boolean -> editor.putBoolean(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        else -> error("Only primitive types can be stored in SharedPreferences")
    }
    if (commit) editor.commit() else editor.apply()
}

/**
 * Clears translucent status, enables drawing of the system bar background and paints it with the
 * dark background colour. statusBarColor only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
 * is set.
 */
fun Window.translucentStatusBar() {
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = color(R.color.dark_background_main)
}

/**
 * Clears only FLAG_TRANSLUCENT_STATUS and reassigns the attributes so the window applies the
 * change.
 */
private fun setWindowFlag(window: Window) {
    val winParams = window.attributes
    winParams.flags = winParams.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
    window.attributes = winParams
}

/**
 * Lets content lay out behind the status bar and makes the bar itself transparent. The translucent
 * flag is cleared first because statusBarColor is not applied while it is set.
 */
fun Window.transparentStatusBarColor() {
    this.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    setWindowFlag(this)
    this.statusBarColor = Color.TRANSPARENT
}

/**
 * A null sound ID is ignored. Inside, play(s, ...) with an Int resolves to SoundPool's own member
 * method rather than to this extension, because members take precedence over extensions.
 */
fun SoundPool.play(s: Int?, left: Float, right: Float, priority: Int, loop: Int, rate: Float) {
    if (s != null) play(s, left, right, priority, loop, rate)
}

/**
 * Only flips playWhenReady, so position and buffers are kept; a null player is ignored.
 */
fun SimpleExoPlayer?.pause() {
    this?.playWhenReady = false
}

fun SimpleExoPlayer?.play() {
    this?.playWhenReady = true
}

/**
 * Sets the source before prepare(), because prepare() without a source has nothing to load.
 */
fun SimpleExoPlayer.prepareGood(mediaSource: MediaSource) {
    setMediaSource(mediaSource)
    prepare()
}

// Seeks to a position measured across all windows of the current timeline
fun SimpleExoPlayer.seekTo(positionMs: Long, inCurrentWindow: Boolean) {
    if (inCurrentWindow) {
        seekTo(positionMs)
        return
    }
    // Walks the windows while summing their durations. For example, with windows of 10000 and 5000
    // ms, positionMs 12000 lands in window 1 at 2000 ms.
    val timeline = currentTimeline
    val windowCount = timeline.windowCount
    var windowStartMs = 0L
    val timelineWindow = Timeline.Window()
    for (i in 0 until windowCount) {
        timeline.getWindow(i, timelineWindow)
        val windowDurationMs = timelineWindow.durationMs
        // The range is inclusive at both ends, so a position exactly on a boundary resolves to the
        // end of the earlier window.
        if (positionMs in windowStartMs..windowStartMs + windowDurationMs) {
            seekTo(i, positionMs - windowStartMs)
            return
        }
        windowStartMs += windowDurationMs
    }
    // Reached when no window matched, such as a position beyond the total length; it falls back to
    // a plain seek in the current window.
    seekTo(positionMs)
}

/**
 * Cancels at most the first queued call and the first running call whose request tag equals tag.
 */
fun OkHttpClient.cancelCallWithTag(tag: String?) {
    dispatcher.queuedCalls().firstOrNull { it.request().tag() == tag }?.cancel()
    dispatcher.runningCalls().firstOrNull { it.request().tag() == tag }?.cancel()
}

/**
 * On each scroll-idle, checks whether the last visible position is within threshHoldCount items of
 * the end. With 20 items and the default of 3, position 17 or later triggers onPaginated. The
 * adapter must be a BaseAdapter whose noMoreData is false. additionalCheck is captured once at
 * attach time, so later changes to the caller's value have no effect.
 */
fun RecyclerView.attachPagination(threshHoldCount: Int = 3, additionalCheck: Boolean = true, onPaginated: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val adapter = this@attachPagination.adapter
                    ?: throw IllegalStateException("Adapter not found, please attach an adapter before attaching a paginator")
                // GridLayoutManager extends LinearLayoutManager, so grids are already handled by
                // the first branch.
                val lastVisibleItemPosition = when (val layoutManager = recyclerView.layoutManager) {
                    is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                    else -> throw NotImplementedError("Other layout managers are not supported for pagination, please implement")
                }
                // This type check runs after the position lookup, so an unsupported layout manager
                // is reported before a wrong adapter type.
                if (this@attachPagination.adapter !is BaseAdapter<*>) {
                    throw IllegalStateException("adapter must be a subclass of inhouse BaseAdapter<T>")
                }
                if (lastVisibleItemPosition >= adapter.itemCount - threshHoldCount) {
                    if (!(this@attachPagination.adapter as BaseAdapter<*>).noMoreData && additionalCheck) {
                        onPaginated()
                    }
                }
            }
        }
    })
}

/**
 * Attaches only when the adapter and layout manager are already set with the right types;
 * otherwise it logs and does nothing. Each time scrolling settles, the adapter marks its visible
 * sections as seen.
 */
fun RecyclerView.attachSectionAnalytics() {
    if (adapter !is CommonSectionAdapter || layoutManager !is LinearLayoutManager) {
        Timber.d("attachSectionAnalytics invalid adapter or layout manager")
        return
    }
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                (this@attachSectionAnalytics.adapter as CommonSectionAdapter).markVisibleSectionsSeen()
            }
        }
    })
}

/**
 * Registers the listener only if a LinearLayoutManager and an adapter are already set; otherwise
 * it logs an error. doNext receives the scroll state that triggered it, so callers can filter by
 * state.
 */
fun RecyclerView.doWhenLastItems(numOfItems: Int, doNext: (Int) -> Unit) {
    if (layoutManager is LinearLayoutManager && adapter != null) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // This runs on every scroll state change, not only idle. It fires only when the
            // adapter is a BaseAdapter that still has more data.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // With 30 items and numOfItems 5, any last visible position of 25 or more
                // qualifies.
                if (lastVisibleItemPosition >= this@doWhenLastItems.adapter!!.itemCount - numOfItems) {
                    // The safe cast gives null for other adapter types, and null is not equal to
                    // false, so those adapters never trigger doNext.
                    if ((this@doWhenLastItems.adapter as? BaseAdapter<*>)?.noMoreData == false) {
                        doNext(newState)
                    }
                }
            }
        })
    } else {
        Timber.e(IllegalStateException("No LinearLayoutManager/Adapter found. Please set a LinearLayoutManager/Adapter before calling this function"))
    }
}

/**
 * Tests a single bit of the buffer flags; other flags set at the same time do not matter.
 */
val MediaCodec.BufferInfo.isEOS get() = (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0

val MediaCodec.BufferInfo.isConfig get() = (flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0

/**
 * Treats the literal text "null" the same as a real null.
 */
fun isNullString(str: String?) = str == null || str == "null"

/**
 * Thresholds for formatCool; floorEntry picks the largest threshold that is not above the value.
 */
private val suffixes: TreeMap<Long, String> = TreeMap<Long, String>().apply {
    put(1_000L, "k")
    put(1_000_000L, "M")
    put(1_000_000_000L, "B")
    put(1_000_000_000_000L, "T")
    put(1_000_000_000_000_000L, "P")
    put(1_000_000_000_000_000_000L, "E")
}

/**
 * Shortens counts with a suffix and at most one decimal. For example, 15300 uses the 1000 entry,
 * and truncated = 15300 / 100 = 153 gives "15.3k"; 20000 gives 200, whose last digit is 0, so the
 * result is "20k". Values below 10000 are printed whole, and negatives get a leading minus.
 */
fun formatCool(value: Long): String {
    // Negating Long.MIN_VALUE overflows, so the value is moved up by one before the sign is
    // flipped.
    if (value == Long.MIN_VALUE) return formatCool(Long.MIN_VALUE + 1)
    return when {
        value < 0 -> "-" + formatCool(-value)
        value < 10000 -> value.toString()
        else -> {
            val e = suffixes.floorEntry(value)
            val divideBy = e?.key
            val suffix = e?.value
            // Dividing by a tenth of the threshold keeps one extra digit for the decimal place;
            // for example, 123456789 / 100000 = 1234, which prints as "123.4M".
            val truncated = value / (divideBy!! / 10)
            val hasDecimal = truncated < 10000 && (truncated / 10.0 != (truncated / 10).toDouble())
            if (hasDecimal) "${truncated / 10.0}$suffix" else "${truncated / 10}$suffix"
        }
    }
}

/**
 * Strips every '#' before adding one at the front, so "#a#b" becomes "#ab".
 */
fun String.hashify() = String.format("#%s", this.replace("#",""))

/**
 * Joins with joinToString's default ", " separator, so ["a", "#b"] gives "#a, #b".
 */
fun List<String>.hashifyList() = this.joinToString { "#${it.replace("#","")}" }

/**
 * Makes the first case-insensitive match of substring clickable and coloured. The TextView needs a
 * movement method for ClickableSpan clicks to be delivered. If substring is absent, indexOf
 * returns -1 and setSpan throws.
 */
fun String.spannable(
    substring: String,
    spanColor: Int = color(R.color.dark_mode_blue),
    action: () -> Unit
): SpannableStringBuilder {
    val spannable = SpannableStringBuilder(this)
    val startIndex = spannable.indexOf(substring, ignoreCase = true)
    spannable.setSpan(object : ClickableSpan() {
        // An empty updateDrawState removes ClickableSpan's default underline and link colour,
        // leaving the ForegroundColorSpan's colour in effect.
        override fun updateDrawState(ds: TextPaint) {}
        override fun onClick(widget: View) {
            action()
        }
    }, startIndex, startIndex + substring.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(spanColor), startIndex, startIndex + substring.length,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return spannable
}

fun formatCool(value: Int): String {
    return formatCool(value.toLong())
}

/**
 * densityDpi / 160 is the dp scale; at 480 dpi it is 3.0, so 16 dp becomes 48 px. The result is
 * truncated, not rounded.
 */
fun getDpToPx(dp: Float): Int {
    val resources = RizzleApplication.instance.resources
    val metrics = resources.displayMetrics
    val fpixels = metrics.densityDpi / 160f
    return (fpixels * dp).toInt()
}

fun Float.getSpToPx(): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
        this, RizzleApplication.instance.resources.displayMetrics).toInt()
}

/**
 * Divides by scaledDensity, so the user's font-size setting is taken into account.
 */
fun Float.getPxToSp(): Float {
    return this / RizzleApplication.instance.resources.displayMetrics.scaledDensity
}

/**
 * The inverse of getDpToPx: at 480 dpi, 48 px gives 16 dp, truncated to Int.
 */
val Float.pxToDp: Int
    get() {
        val metrics = RizzleApplication.instance.resources.displayMetrics
        return (160f / metrics.densityDpi * this).toInt()
    }

/**
 * Uses the given context's display metrics rather than the application's and truncates the float
 * result.
 */
fun Int.toDp(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * Picks the unit from the floor of log base 1024. For example, 1536 gives a ratio of about 1.06,
 * so group 1, and 1536 / 1024 = 1.5, which the "#,##0" pattern rounds to "2 KB".
 */
fun getCustomizedBytes(size: Long): String {
    if (size <= 0) return "0B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
    return DecimalFormat("#,##0").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
}

/**
 * Logs a non-fatal error that lists every bundle entry and the failing key, then prints the stack
 * trace; nothing is rethrown.
 */
private fun handleException(bundle: Bundle?, e: Exception, initialString: String) {
    val sb = StringBuilder()
    bundle?.run {
        keySet().forEach { key ->
            sb.append(" $key : ${get(key)} ")
        }
    }
    ThirdPartyAnalytics.logNonFatalError(RuntimeException("Error while fetching id from notification $initialString, bundle data $sb, exception $e ${e.message}"))
    e.printStackTrace()
}

/**
 * Parses the value under idKey as a JSON object and returns its "id". A missing key parses an
 * empty string, which throws and is logged, so the result is "" in that case and whenever the JSON
 * has no id.
 */
fun getDataId(bundle: Bundle?, idKey: String): String {
    var dataId = ""
    try {
        val jsonStr = bundle?.getString(idKey)?: ""
        val json = JSONObject(jsonStr)
        if(json.has("id")) dataId = json.optString("id")
    } catch (e: Exception) {
        handleException(bundle, e, idKey)
    }
    return dataId
}

/**
 * Prefers a JSON array under "postIds" and adds each element as a string. Without that key, it
 * falls back to the single id inside the "post" JSON. A malformed array is logged and yields an
 * empty list.
 */
fun getPostIds(bundle: Bundle?): ArrayList<String> {
    return ArrayList<String>().apply {
        try {
            when {
                bundle?.containsKey("postIds") == true -> {
                    JSONArray(bundle.getString("postIds")?: "").run {
                        for (i in 0 until length()) {
                            add(optString(i))
                        }
                    }
                }
                else -> {
                    add(getDataId(bundle, "post"))
                }
            }
        } catch (e: Exception) {
            handleException(bundle, e, "postIds")
        }
    }
}

fun fileExists(string: String?): Boolean = string?.let { File(it).exists() } ?: false

/**
 * Appends "_tmp"; a null receiver gives "null_tmp".
 */
fun String?.tempFile(): String = "${this}_tmp"

/**
 * Reads the video rotation tag in degrees and returns 0 for a null path or a missing tag. release
 * runs even when setDataSource throws, and the exception still propagates.
 */
fun getRotation(path: String?): Int {
    var rotation = 0
    if (path != null) {
        with(MediaMetadataRetriever()) {
            try {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt()?.let { rotation = it }
            }finally {
                release()
            }

        }
    }
    return rotation
}

/**
 * Returns the video track duration minus the audio track duration in ms, with track 0 expected to
 * be video and track 1 audio. Any other layout, fewer than two tracks, or an error returns 0. For
 * example, video 10000000 us and audio 9950000 us give 10000 - 9950 = 50 ms.
 */
fun getAudioStreamDelay(path: String?): Long {
    if (path == null) return 0L
    val extractor = MediaExtractor()
    var videoStreamDuration = 0L
    var audioStreamDuration = 0L

    try {
        extractor.setDataSource(path)
        if (extractor.trackCount >=  2) {
            val tempFormat = extractor.getTrackFormat(0)
            val tempAudioFormat = extractor.getTrackFormat(1)
            // A missing MIME string makes the comparison null rather than false, so that track is
            // accepted.
            if(tempFormat.getString(MediaFormat.KEY_MIME)?.contains("video") == false ||
                tempAudioFormat.getString(MediaFormat.KEY_MIME)?.contains("audio") == false) return 0L
            // KEY_DURATION is in microseconds, so dividing by 1000 gives ms.
            videoStreamDuration = tempFormat.getLong(MediaFormat.KEY_DURATION) / 1000
            audioStreamDuration = tempAudioFormat.getLong(MediaFormat.KEY_DURATION) / 1000
        } else {
            return 0L
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return 0L
    } finally {
        // The finally block releases the extractor on the early returns inside try as well.
        extractor.release()
    }
    return videoStreamDuration - audioStreamDuration
}

/**
 * With isInternal, filePath is opened from the app's assets and passed as a file descriptor, which
 * can be closed once setDataSource returns. Otherwise, the String overload resolves to
 * MediaExtractor's own member method.
 */
fun MediaExtractor.setDataSource(filePath: String, isInternal: Boolean = false){
    if (isInternal) {
        val afd = RizzleApplication.instance.assets.openFd(filePath)
        afd.use { setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
    } else {
        setDataSource(filePath)
    }
}

fun MediaMetadataRetriever.setDataSource(filePath: String?, isInternal: Boolean){
    if (isInternal) {
        val afd = RizzleApplication.instance.assets.openFd(filePath!!)
        afd.use { setDataSource(afd.fileDescriptor, afd.startOffset, afd.length) }
    } else {
        setDataSource(filePath)
    }
}

/**
 * Returns a frame near timeUs scaled to width x height. Above API 26, the platform scales the
 * frame directly. On older versions, the full frame is decoded and scaled, and the unscaled
 * original is recycled. A timeUs of 0 or less is replaced by 1 us.
 */
fun MediaMetadataRetriever.getScaledFrameAtTimeUs(
    timeUs: Long,
    width: Int,
    height: Int,
    option: Int = MediaMetadataRetriever.OPTION_CLOSEST_SYNC
): Bitmap? {
    val frameTime = if (timeUs <= 0) 1L else timeUs
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        getScaledFrameAtTime(frameTime, option, width, height)
    } else {
        val frame = getFrameAtTime(frameTime, option) ?: return null
        val scaled = Bitmap.createScaledBitmap(frame, width, height, true)
        // createScaledBitmap hands back the source itself when the size already matches
        if (scaled != frame) {
            frame.recycle()
        }
        scaled
    }
}

fun msToSeconds(milliseconds: Long) = milliseconds / 1000

/**
 * Prefixes the current user's currency symbol. With no user or no symbol, the template prints
 * "null" in its place, and a null value also prints as "null".
 */
fun getInCurrency(value: Float?) = "${UserManager.getCurrentUser()?.meta?.curSymbol}$value"

/**
 * Null or blank URLs become "". Otherwise "?d=WIDTHxHEIGHT" is appended, so "a.jpg" at 200x300
 * becomes "a.jpg?d=200x300".
 */
fun String?.getScaledImage(imageResolution: ImageResolution): String {
    return if (this == null) ""
    else if (this.trim().isEmpty()) ""
    else "$this?d=${imageResolution.data.width}x${imageResolution.data.height}"
}

/**
 * Requests a sized image through getScaledImage and overrides Glide's decode size to the same
 * dimensions, so the two sizes match.
 */
fun RequestManager.load(url: String?, options: RequestOptions = RequestOptions(), size: ImageResolution): RequestBuilder<Drawable> {
    return this.load(url.getScaledImage(size)).apply(options.setSize(size))
}

fun RequestManager.load(file: File?, options: RequestOptions = RequestOptions(), size: ImageResolution): RequestBuilder<Drawable> {
    return this.load(file).apply(options.setSize(size))
}

/**
 * Loads the image into a throwaway view capped at the OVERLAY size and calls action once the
 * bitmap is ready. Returning false lets Glide still deliver the result to that view. A failed load
 * calls neither action nor anything else.
 */
fun RequestManager.loadImage(context: Context?, url: String, action: ()->Unit) {
    if (context == null) return
    val imageView = AppCompatImageView(context).apply {
        maxWidth = ImageResolution.OVERLAY.data.width
        maxHeight = ImageResolution.OVERLAY.data.height
    }
    this.asBitmap().load(url, size = ImageResolution.OVERLAY)
        .listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                action()
                return false
            }

        }).into(imageView)
}

/**
 * Follows the same pattern as loadImage but decodes a GIF and uses neither the sized URL nor the
 * size override.
 */
fun RequestManager.loadGif(context: Context?, url: String, action: ()->Unit) {
    if (context == null) return
    val imageView = AppCompatImageView(context).apply {
        maxWidth = ImageResolution.OVERLAY.data.width
        maxHeight = ImageResolution.OVERLAY.data.height
    }
    this.asGif().load(url)
        .listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>?,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: GifDrawable?,
                model: Any?,
                target: Target<GifDrawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                action()
                return false
            }

        }).into(imageView)
}

/**
 * Bitmap-typed counterpart of the RequestManager loader, used by loadImage.
 */
fun RequestBuilder<Bitmap>.load(url: String?, options: RequestOptions = RequestOptions(), size: ImageResolution): RequestBuilder<Bitmap> {
    return this.load(url.getScaledImage(size)).apply(options.setSize(size))
}

fun RequestOptions.setSize(imageResolution: ImageResolution): RequestOptions =
    this.override(imageResolution.data.width, imageResolution.data.height)

/**
 * Serializes any value with the shared gson instance; null gives "null".
 */
val Any?.toJson: String
    get() = gson.toJson(this)

/**
 * Minutes are not capped at 60, so 3725000 ms gives 62 minutes and 5 seconds, "62:05".
 */
fun msToMMSS(milliSeconds: Long): String {
    val dataFormat = "%02d:%02d"
    return String.format(dataFormat,
        TimeUnit.MILLISECONDS.toMinutes(milliSeconds),
        TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - (TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(milliSeconds)
        )))
}

/**
 * Zero-pads to at least digits places with English digits, so 7 gives "07", and 7 with digits = 3
 * gives "007".
 */
fun Long.toNDigitString(digits: Int = 2): String = String.format(Locale.ENGLISH, "%0${digits}d", this)

/**
 * Hours wrap at 24, so 90061001 ms (25 h 1 min 1 s 1 ms) gives "01:01:01.001".
 */
fun toHHMMssSSS(milliseconds: Long): String {
    val millis = milliseconds % 1000
    val second = (milliseconds / 1000) % 60
    val minute = (milliseconds / (1000 * 60)) % 60
    val hour = (milliseconds / (1000 * 60 * 60)) % 24
    return "${hour.toNDigitString()}:${minute.toNDigitString()}:${second.toNDigitString()}.${millis.toNDigitString(digits = 3)}"
}

/**
 * Matches http or https links on one host and its subdomains, with an optional path, or a run of
 * '#' followed by letters, digits, '-' or '_' that ends at a word boundary.
 */
const val DOMAIN_REGEX = "(https?:\\/\\/(.+?\\.)?streamapp\\.example(\\/[A-Za-z0-9\\-\\._~:\\/\\?#\\[\\]@!$&'\\(\\)\\*\\+,;\\=]*)?)|[#]+[A-Za-z0-9-_]+\\b"

/**
 * Returns every property FFprobeKit reports for the media file at this path as a string. Any
 * failure, including a null result, returns an error text instead of throwing.
 */
fun String.mediaInfo(): String {
    return try {
        com.arthenica.ffmpegkit.FFprobeKit.getMediaInformation(this).mediaInformation!!.allProperties.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        "Error fetching media information $this"
    }
}

/**
 * Decodes the image at imageUri and writes it to path as JPEG at quality 90 through writeTo. API
 * 28 and above use ImageDecoder, and older versions use the MediaStore helper. A null URI does
 * nothing, and decode errors propagate.
 */
fun saveBitmap(imageUri: Uri?, path: String) {
    if (imageUri != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(RizzleApplication.instance.contentResolver,imageUri)
            val bitmap = ImageDecoder.decodeBitmap(source)
            bitmap.writeTo(path)
        } else {
            val bitmap = MediaStore.Images.Media.getBitmap(RizzleApplication.instance.contentResolver, imageUri)
            bitmap.writeTo(path)
        }
    }
}

/**
 * Drops the final character, so "abc#" becomes "abc".
 */
fun String.removeLastChar(): String {
    return this.substring(0, this.length - 1)
}

/**
 * Whole numbers print without a decimal point, and others with at most one decimal, so 3.0 gives
 * "3" and 3.46 gives "3.5".
 */
fun prettyPrint(n: Double): String {
    return if (n == n.toInt().toDouble()) {
        n.toInt().toString()
    } else
    {
        val myFormatter = DecimalFormat("#.#")
        val output = myFormatter.format(n)
        output
    }
}

/**
 * Copies each top-level key of a JSON object string into a Bundle as a string; nested objects and
 * arrays are stored as their JSON text. Invalid JSON throws.
 */
fun String.getBundle() : Bundle {
    val json = JSONObject(this)
    val iter: Iterator<String> = JSONObject(this).keys()
    return Bundle().apply {
        while (iter.hasNext()) {
            val key = iter.next()
            putString(key, json[key].toString())
        }
    }
}

/**
 * Splits on '#', drops blank pieces and trims the ends of each piece. For example, "#a #b c" gives
 * ["a", "b c"], because inner spaces are kept.
 */
fun String.tokenizeHashtags(): List<String> {
    return this.split("#")
        .filterNot { it.isBlank() }
        .map { it.trim() }
}

/**
 * Uses the server's display message for an ApiErrorException when present; otherwise returns
 * fallBack, which defaults to the network error text.
 */
fun Throwable.getErrorMsg(fallBack: String = string(R.string.network_error_text)): String {
    return if (this is ApiErrorException) error?.displayMessage ?: fallBack
    else fallBack
}

/**
 * Puts one inflated custom view on the tab at pos and clears the custom views of the other tabs.
 * On each page change, it moves that same view to the selected page's tab and passes its TextView
 * to onPageSelected. Each call adds another page listener. Setting currentItem last fires
 * onPageSelected for pos if the pager was on a different page.
 */
fun TabLayout.addCustomTabStyle(pager: ViewPager, pos: Int, selectedText: String, onPageSelected: (TabLayout.Tab?, TextView) -> Unit) {
    val customView = LayoutInflater.from(pager.context).inflate(R.layout.tabs_layout, null) as RelativeLayout
    customView.findViewById<TextView>(R.id.tab_item).text = selectedText

    for (i in 0 until tabCount) {
        // A view can have only one parent, so the custom view is cleared from every tab before it
        // is attached to one.
        getTabAt(i)?.apply { this.customView = null }
    }
    getTabAt(pos)?.apply { this.customView = customView }

    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            for (i in 0 until tabCount) {
                getTabAt(i)?.apply { this.customView = null }
            }
            getTabAt(position)?.apply { this.customView = customView }
            onPageSelected.invoke(getTabAt(position), customView.findViewById(R.id.tab_item))
        }

    })


    pager.currentItem = (pos)
}

/**
 * Gives press feedback by scaling and dimming the view on down and restoring it on up or cancel,
 * and calls action on every up, even after the finger has left the view. For a TextView, the type
 * is chosen from whether it has a background, overriding viewType. The listener returns true and
 * consumes every event, so normal click listeners on the view do not fire.
 */
fun View.touch(viewType:TouchType = TouchType.BUTTON, action: (View) -> Unit) {
    var originalViewType = viewType

    var duration = 5L
    var transitionTime = 100L
    var transitionScale = .98f
    var alpha = .8f

    if (this is TextView) {
        originalViewType = if(this.background == null) TouchType.TEXT else TouchType.BUTTON
    }

    // TEXT, and any other type, keeps the defaults declared above: a 5 ms press, a 100 ms release,
    // 0.98 scale and 0.8 alpha.
    when(originalViewType) {
        TouchType.BUTTON -> {
            duration = 0
            transitionTime = 10
            transitionScale = .96f
            alpha = .7f
        }
        TouchType.CARD -> {
            duration = 5
            transitionTime = 150
            transitionScale = .90f
            alpha = .5f
        }
        else -> {}
    }


    setOnTouchListener { view, motionEvent ->
        val scrollBounds = Rect()

        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                view.animate()?.scaleX(transitionScale)?.scaleY(transitionScale)?.alpha(alpha)?.setDuration(duration)?.start()
                // This rectangle is local to one event, so the ACTION_MOVE branch refills it with
                // getHitRect instead of relying on this value.
                scrollBounds.set(view.left, view.top, view.right, view.bottom)
            }

            MotionEvent.ACTION_MOVE -> {
                view.getHitRect(scrollBounds)
                // Event x and y are relative to the view, so adding left and top moves them into
                // parent coordinates to compare with the hit rect. Leaving the bounds snaps the
                // view back without an animation.
                if (scrollBounds.contains(view.left + motionEvent.x.toInt(), view.top + motionEvent.y.toInt()).not()) {
                    view.alpha = 1f
                    view.scaleY = 1f
                    view.scaleX = 1f
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                view.alpha = 1f
                view.scaleY = 1f
                view.scaleX = 1f
            }

            MotionEvent.ACTION_UP -> {
                view.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.setDuration(transitionTime)?.start()
                action.invoke(view)
            }
        }
        true
    }
}

/**
 * Wraps touch so that action runs only through the fragment's requireLogin gate.
 */
fun View.touchRequireLogin(fragment: BaseFragment, viewType:TouchType = TouchType.BUTTON, action: (View) -> Unit) {
    touch(viewType) {
        fragment.requireLogin {
            action(it)
        }
    }
}

/**
 * A variant of touch with fixed feedback; a CardView also gets a hint-coloured background while
 * pressed. On up, action runs at once and the restore is posted 100 ms later. Moves are ignored,
 * so a release outside the view still invokes action.
 */
fun View.touchItem(needToChangeBackground: Boolean = true, action: (View) -> Unit) {
    setOnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN-> {
                if (view is CardView && needToChangeBackground) view.setCardBackgroundColor(color(R.color.dark_mode_text_hint_color))
                view.animate()?.scaleX(.96f)?.scaleY(.96f)?.alpha(.8f)?.setDuration(10)?.start()
            }

            MotionEvent.ACTION_CANCEL-> {
                if (view is CardView && needToChangeBackground) view.setCardBackgroundColor(color(R.color.dark_background_main))
                view.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.setDuration(50)?.start()
            }

            MotionEvent.ACTION_UP -> {
                action.invoke(view)
                Handler(Looper.getMainLooper()).postDelayed({
                    if (view is CardView && needToChangeBackground) view.setCardBackgroundColor(color(R.color.dark_background_main))
                    view.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.setDuration(50)?.start()
                }, 100)
            }
        }
        true
    }
}

/**
 * Replaces any previous focus listener on the field and forwards each focus change.
 */
fun EditText.hasFocusChange(hasFocus: (Boolean) -> Unit) = setOnFocusChangeListener(object : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, focused: Boolean) = hasFocus(focused)
})

/**
 * Emits the full text after every edit. With LATEST, a slow subscriber only receives the newest
 * text.
 */
fun EditText.textChanges(): Flowable<String> =
    Flowable.create(FlowableOnSubscribe<String> { emitter ->
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                emitter.onNext(editable.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }, BackpressureStrategy.LATEST)

/**
 * Lets `for (obj in array)` walk a JSONArray; elements that are not JSONObjects come out as null
 * instead of failing.
 */
operator fun JSONArray.iterator(): Iterator<JSONObject?> = (0 until length()).asSequence().map { opt(it) as? JSONObject }.iterator()

/**
 * Compares the premiumLevel text with the enum names SILVER, GOLD and PLATINUM; any other value,
 * including null, gives false.
 */
fun Channel.isValidPremiumLevel() : Boolean =
    premiumLevel == ChannelPremiumLevel.SILVER.name || premiumLevel == ChannelPremiumLevel.GOLD.name || premiumLevel == ChannelPremiumLevel.PLATINUM.name

/**
 * Writes every pair in one edit, with the value types put() accepts.
 */
fun SharedPreferences.putAll(pairs: Array<out Pair<String, Any>>, commit: Boolean = false) {
    val editor = edit()
    // An unsupported value throws before commit or apply is reached, so none of the pairs are
    // saved.
    pairs.forEach { (key, value) ->
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> error("Only primitive types can be stored in SharedPreferences")
        }
    }
    if (commit) editor.commit() else editor.apply()
}

/**
 * Removes every key in one edit; keys that are not present are ignored.
 */
fun SharedPreferences.removeAll(keys: Array<out String>, commit: Boolean = false) {
    val editor = edit()
    keys.forEach { editor.remove(it) }
    if (commit) editor.commit() else editor.apply()
}

/**
 * Makes target hold exactly the elements of source, in order.
 */
fun <T> replaceContents(target: MutableList<T>, source: Collection<T>) {
    target.clear()
    target.addAll(source)
}
