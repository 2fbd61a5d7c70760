/*
 * Collects top-level Kotlin extension helpers for an Android app, compiled into one JVM class so
 * Java callers reach them as static methods. They cover Gson JsonObject editing, text and click
 * listeners with debounce and press-scale feedback, visibility toggles, Glide loading with sized
 * URLs, RecyclerView pagination triggers, spannable link text, bitmap and OpenCV conversion, media
 * probing, file operations and number, duration and size formatting. Most helpers stand alone. The
 * shared pieces are the application instance, used for assets, resources and the content resolver,
 * and the COUNT_SUFFIXES table behind compact counts. Some helpers build on others, such as the
 * fragment click wiring layered over setTouchScaleFeedback and getResourceName, and the functions
 * at the end only forward to earlier helpers under other names or with default arguments.
 */
@file:JvmName("AppExtensionsKt")

package com.nexus.math

import android.animation.Animator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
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
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.app.resources.getColor
import com.app.resources.getString2
import com.app.resources.gson
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter

import io.github.armcha.autolink.AutoLinkTextView
import io.github.armcha.autolink.MODE_CUSTOM
import io.github.armcha.autolink.MODE_HASHTAG

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONObject
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Point

import androidx.palette.graphics.Palette

import timber.log.Timber

/**
 * Returns the same object so calls can be chained. With Gson a null value is stored as JSON null
 * rather than skipped, so the key is present afterwards.
 */
fun JsonObject.addJsonString(property: String, value: String?): JsonObject = this.apply {
    addProperty(property, value)
}

fun JsonObject.addJsonNumber(property: String, value: Number?): JsonObject = this.apply {
    addProperty(property, value)
}

/**
 * A null receiver does nothing. An existing value is read with asInt, so it must be numeric:
 * {"views": 2} becomes 3, a missing key starts at 1, and a non-numeric string throws.
 */
fun JsonObject?.incrementJsonCounter(property: String) {
    if (this != null) {
        if (has(property)) {
            addProperty(property, get(property).asInt.plus(1))
        } else {
            addJsonNumber(property, 1)
        }
    }
}

/**
 * Counts like incrementJsonCounter but on a non-null object with a step: by = 5 turns 2 into 7,
 * and a missing key is set to 5.
 */
fun JsonObject.incrementJsonInt(property: String, by: Int = 1) {
    if (has(property)) {
        addProperty(property, get(property).asInt + by)
    } else {
        addJsonNumber(property, by)
    }
}

fun JsonObject.addJsonBoolean(property: String, value: Boolean?): JsonObject = this.apply {
    addProperty(property, value)
}

fun JsonObject.addJsonObject(property: String, value: JsonObject?): JsonObject = this.apply {
    add(property, value)
}

/**
 * Adds an empty object only when the key is absent. If the key holds a primitive or an array,
 * getAsJsonObject throws instead of replacing it. The returned object is the stored one, so writes
 * to it change this object.
 */
fun JsonObject.getOrCreateJsonObject(property: String): JsonObject {
    if (!has(property)) {
        addJsonObject(property, JsonObject())
    }
    return getAsJsonObject(property)
}

fun <T> Gson.fromJsonPath(path: String, classOfT: Class<T>): T = fromJson(AppUtils.readTextFile(path), classOfT)

/**
 * Serializes with the shared gson instance; a null receiver gives the text "null".
 */
fun Any?.toJsonString(): String = gson.toJson(this)

/**
 * Each tag goes through formatHashTag, so ["a", "#b"] becomes "#a #b".
 */
fun List<String>.joinHashTags(): String = joinToString(" ") { it.formatHashTag() }

/**
 * Each subscription registers its own TextWatcher and emits the full text after every change, on
 * the thread that edits the field. Nothing is emitted for text already present. LATEST keeps only
 * the newest value when the subscriber falls behind.
 */
fun EditText.textChanges(): Flowable<String> =
        Flowable.create<String>({ emitter ->
            this@textChanges.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    emitter.onNext(s.toString())
                }
            })
        }, BackpressureStrategy.LATEST)

/**
 * The callback gets the whole text after each edit, not the changed range.
 */
fun EditText.addAfterTextChangedListener(cb: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            cb(editable.toString())
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.setFocusChangeAction(hasFocus: (Boolean) -> Unit) {
    setOnFocusChangeListener { _, focused -> hasFocus(focused) }
}

// A second click within the delay is reported as a double click, otherwise a single click fires after the delay
fun View.setDebouncedClick(delay: Long = 500L, action: (View, Boolean) -> Unit) {
    // Each view gets its own listener, so its timestamp and Handler belong to that view alone.
    // With delay 500, a first click at time T records T and posts the single-click callback for
    // T+500. A second click at T+300 falls inside 500, so the pending callback is removed, the
    // timestamp is cleared and action(v, true) runs once. With no second click, the posted
    // callback clears the timestamp and runs action(v, false).
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        private val handler = Handler(Looper.getMainLooper())

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < delay) {
                lastClickTime = 0
                handler.removeCallbacksAndMessages(null)
                action(v, true)
            } else {
                lastClickTime = SystemClock.elapsedRealtime()
                handler.postDelayed({
                    lastClickTime = 0
                    action(v, false)
                }, delay)
            }
        }
    })
}

/**
 * A click is dropped when it comes less than delay ms after the last accepted action. The
 * timestamp is taken after action returns, so a slow action stretches the window.
 */
fun View.setDebouncedClickAction(delay: Long = 300L, action: (View) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < delay) return
            action(v)
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * One listener object is shared by every view in the list, so the debounce window is common to all
 * of them: with delay 300, tapping one view and then another 100 ms later drops the second tap.
 */
fun List<View>.setDebouncedClickAll(delay: Long = 300L, action: (View) -> Unit) {
    val clickListener = object : View.OnClickListener {
        private var lastClickTime: Long = 0
        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < delay) return
            action(v)
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
    forEach { it.setOnClickListener(clickListener) }
}

/**
 * A TextView, including subclasses such as Button, ignores viewType: with no background it is
 * treated as TEXT, otherwise as BUTTON. The chosen kind sets how far the view shrinks and fades on
 * press and how fast it recovers; ICON goes to 0.9 scale and 0.5 alpha in 5 ms and returns in 150
 * ms. The listener returns true for every event, so the view's own click listeners are not
 * reached, and action runs from ACTION_UP instead.
 */
fun View.setTouchScaleFeedback(viewType: ViewKind = ViewKind.BUTTON, delay: Long = 300L, action: (View) -> Unit) {
    val type2 = if (this is TextView) {
        if (background == null) ViewKind.TEXT else ViewKind.BUTTON
    } else viewType
    // Stays 5 ms for ICON and BUTTON; only TEXT overrides it with an instant press.
    var down_delay = 5L
    val down_scale: Float
    val down_alpha: Float
    val up_delay: Long
    when (type2) {
        ViewKind.TEXT -> {
            down_scale = 0.96f
            down_alpha = 0.7f
            down_delay = 0L
            up_delay = 10L
        }
        ViewKind.ICON -> {
            down_scale = 0.9f
            down_alpha = 0.5f
            up_delay = 150L
        }
        else -> {
            down_scale = 0.98f
            down_alpha = 0.8f
            up_delay = 100L
        }
    }
    val delayTouch: View.OnTouchListener = object : View.OnTouchListener {
        private var lastClickTime: Long = 0
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            var rect = Rect()
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    // getHitRect is in parent coordinates while event.x and event.y are relative
                    // to the view, hence the left and top offsets. Leaving the rect restores full
                    // size and opacity while the finger is still down.
                    v.getHitRect(rect)
                    if (!rect.contains(v.left + event.x.toInt(), v.top + event.y.toInt())) {
                        // User moved outside bounds
                        v.alpha = 1f
                        v.scaleY = 1f
                        v.scaleX = 1f
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    v.animate().scaleX(down_scale).scaleY(down_scale).alpha(down_alpha)
                            .setDuration(down_delay).start()
                    rect = Rect(v.left, v.top, v.right, v.bottom)
                }
                MotionEvent.ACTION_UP -> {
                    v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(up_delay).start()
                    // The press visuals are always restored first; only the callback is debounced,
                    // measured from the previous accepted ACTION_UP.
                    if (SystemClock.elapsedRealtime() - lastClickTime < delay) {
                        Timber.tag("TouchListener").d("onTouch debounced touch")
                        return true
                    }
                    action(v)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
                MotionEvent.ACTION_CANCEL -> {
                    v.alpha = 1f
                    v.scaleY = 1f
                    v.scaleX = 1f
                }
            }
            return true
        }
    }
    setOnTouchListener(delayTouch)
}

/**
 * Only the group's own flags change, and only direct children get the half alpha. Grandchildren
 * and the children's enabled state are left as they are, and enableGroup reverses exactly these
 * steps.
 */
fun ViewGroup.disableGroup() {
    isEnabled = false
    isFocusable = false
    alpha = 0.5f
    this.children.forEach {
        it.alpha = 0.5f
    }

}

fun ViewGroup.enableGroup() {
    isEnabled = true
    isFocusable = true
    alpha = 1f
    this.children.forEach {
        it.alpha = 1f
    }
}

/**
 * Searches direct children only and removes the first with a matching id; -1 from indexOfFirst
 * means no match, and nothing happens.
 */
fun ViewGroup.removeViewById(id: Int) {
    this.children.indexOfFirst {
        it.id == id
    }.apply {
        if (this != -1) {
            this@removeViewById.removeViewAt(this)
        }
    }
}

/**
 * FLAG_IGNORE_GLOBAL_SETTING asks for the tick regardless of the user's system haptic setting.
 */
fun View.performHapticFeedback() {
    this.performHapticFeedback(
            HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
    )
}

/**
 * Returning true marks the long press as consumed, so no click is delivered after it.
 */
fun View.setLongClickAction(action: (View) -> Unit) {
    setOnLongClickListener { v ->
        action(v)
        true
    }
}

/**
 * The work is posted to the parent so the hit rect is read after layout. The rect, in parent
 * coordinates, grows by size dp on every side; size 8 on a 480 dpi screen adds 24 px each way. A
 * parent holds a single TouchDelegate, so calling this for a second child of the same parent
 * replaces the first child's enlarged area.
 */
fun View.increaseTouchArea(size: Float) {
    val dimensionInPx = size.dpToPx()
    val parentView = this.parent as View
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.top -= dimensionInPx
        rect.left -= dimensionInPx
        rect.bottom += dimensionInPx
        rect.right += dimensionInPx
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

/**
 * Whole values lose their decimal part and others are rounded to one decimal: 2.0 gives "2" and
 * 2.46 gives "2.5".
 */
fun formatFloat(value: Float) = value.let {
    if (it == it.toInt().toFloat()) {
        "${it.toInt()}"
    } else DecimalFormat("#.#").format(it)
}

/**
 * Uses the display's density factor through applyDimension and truncates, so 3 dip at density 2.75
 * gives 8 px.
 */
fun Int.dipToPx(context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), context.resources.displayMetrics).toInt()
}

/**
 * The size suffix on the URL and the Glide override both come from the same ImageSize, so the
 * requested size and the decoded size match.
 */
fun RequestBuilder<Bitmap>.loadScaledImage(url: String?, options: RequestOptions = RequestOptions(), size: ImageSize): RequestBuilder<Bitmap> =
        this.load(url.getScaledImage(size)).apply(options.setSize(size))

fun RequestManager.loadUrlImage(url: String?, options: RequestOptions = RequestOptions(), size: ImageSize): RequestBuilder<Drawable> =
        this.load(url.getScaledImage(size)).apply(options.setSize(size))

fun RequestManager.loadFileImage(file: File?, options: RequestOptions = RequestOptions(), size: ImageSize): RequestBuilder<Drawable> =
        this.load(file).apply(options.setSize(size))

/**
 * Null or blank input gives "" instead of a URL. Otherwise the size is appended as a query, so
 * "a.jpg" with a 200x300 size becomes "a.jpg?d=200x300".
 */
fun String?.getScaledImage(imageResolution: ImageSize): String {
    return if (this == null) "" else if (this.trim().isEmpty()) "" else "$this?d=${imageResolution.data.width}x${imageResolution.data.height}"
}

fun RequestOptions.setSize(imageResolution: ImageSize): RequestOptions =
        this.override(imageResolution.data.width, imageResolution.data.height)

/**
 * Glide needs a target, so a detached image view capped at the OVERLAY size receives the bitmap.
 * action runs only after a successful load, never on failure. Returning false from both callbacks
 * lets Glide carry on with its normal handling of the target. A null context skips the whole
 * request.
 */
fun RequestManager.loadBitmapWithCallback(context: Context?, url: String, action: () -> Unit) {
    context?.let {
        val imageView = AppCompatImageView(context).apply {
            maxWidth = ImageSize.OVERLAY.data.width
            maxHeight = ImageSize.OVERLAY.data.height
        }
        asBitmap().loadScaledImage(url, size = ImageSize.OVERLAY).listener(object : RequestListener<Bitmap> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
            ): Boolean {
                return false
            }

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
}

/**
 * Follows the same pattern as loadBitmapWithCallback, but decodes a GIF and passes the URL through
 * without the size suffix.
 */
fun RequestManager.loadImageWithLoadCallback(context: Context?, url: String, action: () -> Unit) {
    context?.let {
        val imageView = AppCompatImageView(context).apply {
            maxWidth = ImageSize.OVERLAY.data.width
            maxHeight = ImageSize.OVERLAY.data.height
        }
        asGif().load(url).listener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
            ): Boolean {
                return false
            }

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
}

fun LottieAnimationView.stopAnimation(hide: Boolean) {
    this.clearAnimation()
    if (hide) {
        this.hide()
    }
}


fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun List<View>.hide() {
    forEach { it.hide() }
}

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

/**
 * Only true hides; false and null leave visibility unchanged, unlike setVisibilityState, which
 * shows on true.
 */
fun View.hideIf(flag: Boolean?) {
    if (flag == true) hide()
}

fun View.makeInvisibleIf(flag: Boolean?) {
    if (flag == true) makeInvisible()
}

/**
 * Null counts as false, so the view is disabled.
 */
fun View.enableIf(flag: Boolean?) {
    if (flag == true) enable() else disable()
}

/**
 * Null counts as false, so the view ends disabled at half opacity.
 */
fun View.setEnabledAlpha(flag: Boolean?) {
    if (flag == true) {
        alpha = 1f
        isEnabled = true
    } else {
        alpha = 0.5f
        isEnabled = false
    }
}

/**
 * Null and false both hide. useInvisible picks INVISIBLE, which keeps the layout space, over GONE.
 */
fun View.setVisibilityState(flag: Boolean?, useInvisible: Boolean = false) {
    if (flag == true) {
        show()
    } else if (useInvisible) {
        makeInvisible()
    } else {
        hide()
    }
}

fun View.isViewVisible(): Boolean = visibility == View.VISIBLE

/**
 * A view with no id, or with an id that is not a resource such as one from generateViewId, makes
 * getResourceEntryName throw, and "unknown" is returned instead.
 */
fun View.getResourceName(): String {
    return try {
        resources.getResourceEntryName(id)
    } catch (ex: Exception) {
        "unknown"
    }
}

/**
 * Runs on long press, not tap; the view's resource name is passed to runWhenAttached alongside the
 * callback.
 */
fun View.setClickNavigate(fragment: BaseFragment, then: (View) -> Unit) =
    setLongClickAction { view ->
        fragment.runWhenAttached(this.getResourceName()) {
            then(view)
        }
    }

/**
 * beforeLoginAction runs directly on every accepted tap; only afterLoginAction is handed to
 * runWhenAttached with the resource name.
 */
fun View.setupLoginGatedClick(fragment: BaseFragment, viewType: ViewKind, beforeLoginAction: () -> Unit, afterLoginAction: (View) -> Unit) =
    setTouchScaleFeedback(viewType) { view ->
        beforeLoginAction()
        fragment.runWhenAttached(getResourceName()) {
            afterLoginAction(view)
        }
    }

/**
 * Tap handling comes from setTouchScaleFeedback, so the press animation and debounce apply before
 * the action is handed to runWhenAttached.
 */
fun View.setupFragmentClick(fragment: BaseFragment, viewType: ViewKind = ViewKind.BUTTON, action: (View) -> Unit) {
    setTouchScaleFeedback(viewType) { view ->
        fragment.runWhenAttached(getResourceName()) {
            action(view)
        }
    }
}

fun View.setupFragmentNav(fragment: BaseFragment, viewType: ViewKind = ViewKind.BUTTON, action: (View) -> Unit) =
    setTouchScaleFeedback(viewType) { view ->
        fragment.runWhenAttached(this.getResourceName()) {
            action(view)
        }
    }

/**
 * Uses setTouchHighlight, so there is no debounce, and card views take the highlight color while
 * pressed.
 */
fun View.setupNavigateHighlight(fragment: BaseFragment, highlight: Boolean = true, action: (View) -> Unit) =
    setTouchHighlight(highlight) { view ->
        fragment.runWhenAttached(this.getResourceName()) {
            action(view)
        }
    }

/**
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for statusBarColor to take effect, and a translucent
 * status flag would otherwise override the color.
 */
fun Window.setupTransparentStatusBar() {
    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = getColor(R.color.gray_main)
}

/**
 * Sends a lone ACTION_UP at (0, 0) whose event time is 100 ms after its down time. Listeners from
 * setTouchScaleFeedback and setTouchHighlight run their action on ACTION_UP, so this triggers them
 * without a press.
 */
fun View.simulateTouch() {
    this.dispatchTouchEvent(
            MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis() + 100,
                    MotionEvent.ACTION_UP, 0f, 0f, 0
            )
    )
}

/**
 * Unlike setTouchScaleFeedback there is no debounce, and action runs on every ACTION_UP. The
 * restore animation starts 100 ms later so the pressed look stays visible briefly. Returning true
 * for all events keeps the view's own click listeners from running.
 */
fun View.setTouchHighlight(highlight: Boolean = true, action: (View) -> Unit) {
    val downScale = 0.96f
    val downAlpha = 0.8f
    val downDelay = 10L
    val upDelay = 50L
    setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a CardView changes background, and only when highlight is true. ACTION_UP
                // and ACTION_CANCEL set it to gray_main rather than to whatever color the card had
                // before.
                if (v is CardView && highlight) v.setCardBackgroundColor(
                    getColor(
                        R.color.gray_light_alt
                    )
                )
                v.animate().scaleX(downScale).scaleY(downScale).alpha(downAlpha)
                    .setDuration(downDelay)
                    .start()
            }
            MotionEvent.ACTION_UP -> {
                if (v is CardView && highlight) v.setCardBackgroundColor(
                    getColor(
                        R.color.gray_main
                    )
                )
                action(v)
                Handler(Looper.getMainLooper()).postDelayed({
                    v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(upDelay).start()
                }, 100)
            }
            MotionEvent.ACTION_CANCEL -> {
                if (v is CardView && highlight) v.setCardBackgroundColor(
                    getColor(
                        R.color.gray_main
                    )
                )
                v.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(upDelay).start()
            }
        }
        true
    }
}

/**
 * A null string returns early and leaves the view's text and modes untouched. The custom pattern
 * matches either an http or https link on one fixed host with an optional path, or one or more #
 * followed by letters, digits, - or _. Both kinds are drawn in the given color.
 */
fun AutoLinkTextView.setLinkifiedText(linkifiedString: String?, color: Int) {
    if(linkifiedString == null) return
        this.addAutoLinkMode(MODE_HASHTAG, MODE_CUSTOM("(https?:\\/\\/(.+?\\.)?shortlink\\.example(\\/[A-Za-z0-9\\-\\._~:\\/\\?#\\[\\]@!$&'\\(\\)\\*\\+,;\\=]*)?)|[#]+[A-Za-z0-9-_]+\\b", color))
        this.setHashTagModeColor(color)
        this.setPressedTextColor(
            getColor(R.color.blue_darker)
        )
        this.text = linkifiedString

}

/**
 * Null and "" hide the view. Any other string, even whitespace, shows the view and sets the text.
 */
fun TextView.setTextOrHide(string: String?) {
    if (string == null || string.isEmpty()) {
        this.hide()
    } else {
        this.show()
        text = string
    }
}

fun TextView.clearText() {
    text = ""
}

/**
 * Each call adds another listener, so calling it twice runs both actions when the animation ends.
 */
fun LottieAnimationView.setOnAnimationEnd(action: () -> Unit) {
    this.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {
            action()
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    })
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * A ViewPropertyAnimator starts on its own without start(). The view ends at 80% scale and full
 * opacity, so it stays smaller than normal until something resets the scale.
 */
fun View.animatePopIn() {
    this.show()
    this.animate()?.scaleX(0.8f)?.scaleY(0.8f)?.alpha(1f)?.setDuration(200)
}

/**
 * Grows to twice the size while fading to 0. Visibility stays VISIBLE, so the transparent view
 * still receives touches.
 */
fun View.animatePopOut() {
    this.animate()?.scaleX(2f)?.scaleY(2f)?.alpha(0f)?.setDuration(200)
}

fun View.fadeIn(duration: Long) {
    this.animate().alpha(1f).setDuration(duration).start()
}

fun View.fadeOut(duration: Long) {
    this.animate().alpha(0f).setDuration(duration).start()
}

/**
 * Links are found in order, with each search starting just after the previous match, so repeated
 * text maps to successive occurrences. For "Terms or Terms" with two ("Terms", …) pairs, the first
 * span covers 0..5 and the second 9..14. Each pair's text must occur after the previous pair's
 * match.
 */
fun TextView.setClickableLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    links.forEach {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            // Clearing the selection and invalidating removes the selection LinkMovementMethod
            // places on the tapped link before the pair's listener runs.
            override fun onClick(view: View) {
                view as TextView
                (view.text as Spannable).run {
                    Selection.setSelection(this, 0)
                }
                view.invalidate()
                it.second.onClick(view)
            }

            // The accent color and the missing underline apply to every link drawn in this text.
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = getColor(R.color.accent_blue_dark)
                textPaint.isUnderlineText = false
            }
        }
        startIndexOfLink = this.text.toString().indexOf(it.first, startIndexOfLink + 1)
        spannableString.setSpan(
            clickableSpan,
            startIndexOfLink,
            startIndexOfLink + it.first.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // LinkMovementMethod routes taps to the ClickableSpans. The text is set as SPANNABLE so that
    // onClick can cast it and move its selection.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * The layout flags let content draw behind the status bar, which is then made transparent. The
 * translucent flag is removed because it would draw its own scrim.
 */
fun Window.setLightStatusBar() {
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    this.clearTranslucentFlag()
    statusBarColor = Color.TRANSPARENT
}

/**
 * The attributes are assigned back so the window applies the change. Combining with the inverted
 * mask via and clears just the translucent-status bit.
 */
fun Window.clearTranslucentFlag() {
    attributes = attributes.apply {
        flags = (flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv())
    }
}

fun File.shareOrViewFile(activity: Activity, view: Boolean) {
    val context = activity.baseContext
    val intentAction = if (view) Intent.ACTION_VIEW else Intent.ACTION_SEND
    val intent = Intent(intentAction).apply {
        type = "text/*"
    }
    val fileUri: Uri = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, "${DeviceHelper.packageName}.fileprovider", this)
        }
        else -> Uri.fromFile(this)
    }
    if (view) {
        intent.setDataAndType(fileUri, "text/plain")
    } else {
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
    }
    activity.startActivity(Intent.createChooser(intent, "${if (view) "View" else "Share"} this file"))
}

/**
 * Divides by 1024 * 1024, so 5,242,880 bytes gives 5.0.
 */
fun File.fileSizeMb() = length() / 1048576f

/**
 * From assets, the asset must be openable as a file descriptor and filePath must not be null. The
 * descriptor is closed as soon as setDataSource returns. Otherwise the path is handed over as it
 * is.
 */
@Throws(IOException::class)
fun MediaMetadataRetriever.setRetrieverSource(filePath: String?, fromAssets: Boolean) {
    if (fromAssets) {
        val descriptor = RizzleApplication.instance.assets.openFd(filePath!!)
        descriptor.use {
            setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
        }
    } else {
        setDataSource(filePath)
    }
}

/**
 * Expects screen coordinates, such as MotionEvent rawX and rawY, and the edges are exclusive. For
 * a view at x 100 with width 50, x 100 and x 150 are outside while 101 is inside.
 */
fun View.isPointInsideView(x: Float, y: Float): Boolean {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val viewX = location[0]
    val viewY = location[1]
    return x > viewX && x < viewX + width && y > viewY && y < viewY + height
}

/**
 * Every value is quoted through its string form and each entry ends with ", ", so a bundle holding
 * a=1 becomes {"a": "1", }. A null bundle gives "".
 */
fun Bundle?.bundleToString(): String {
    if (this == null) return ""
    val buffer = StringBuffer()
    buffer.append("{")
    for (key in this.keySet()) {
        buffer.append("\"$key\": \"${this[key]}\", ")
    }
    return buffer.append("}").toString()
}

fun Intent.logBundleExtras() {
    if (extras != null) {
        for (key in extras!!.keySet()) {
            Timber.d("Bundle $key: ${extras!![key]}")
        }
    }
}

/**
 * Each value is stored as a string, so nested objects and arrays become their JSON text and 5
 * becomes "5". Malformed JSON throws JSONException.
 */
fun String.jsonToBundle(): Bundle {
    val jsonObject = JSONObject(this)
    val jsonIterator: Iterator<String> = JSONObject(this).keys()
    val bundle = Bundle()
    while (jsonIterator.hasNext()) {
        val key = jsonIterator.next()
        bundle.putString(key, jsonObject[key].toString())
    }
    return bundle
}

/**
 * Compares each element's toString, so a list holding the number 5 matches "5".
 */
fun <T> List<T>.containsString(string: String): Boolean {
    return this.any {
        it.toString() == string
    }
}

/**
 * The sequence is lazy. Non-object entries yield null instead of being skipped, so the iterator
 * always returns length() items.
 */
fun JSONArray.jsonObjectIterator(): Iterator<JSONObject?> {
    return (0 until this.length())
            .asSequence()
            .map { this.opt(it) as? JSONObject }.iterator()
}

/**
 * A laid-out view is drawn at its current size. An unmeasured view is measured with no limits and
 * laid out at (0, 0), so this changes its layout state, and the bitmap takes the wrap-content
 * size.
 */
fun View.viewToBitmap(): Bitmap {
    if (this.height > 0 && this.width > 0) {
        val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(returnedBitmap))
        return returnedBitmap
    } else {
        this.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        this.layout(0, 0, measuredWidth, measuredHeight)
        val b = Bitmap.createBitmap(
            measuredWidth,
            measuredHeight, Bitmap.Config.ARGB_8888
        )
        draw(Canvas(b))
        return b
    }
}

/**
 * Does nothing unless there is exactly one title per tab. Every tab gets a newly inflated custom
 * view. The tab at selectedPosition is white and the others half-transparent white, and the pager
 * then moves to that page.
 */
fun TabLayout.setTabTitles(pager: ViewPager, titles: Array<String>, selectedPosition: Int) {
    if (titles.size != tabCount) return
    for (i in 0 until tabCount) {
        getTabAt(i)?.setCustomView(R.layout.selector_item)
        val titleView = getTabAt(i)?.customView?.findViewById<TextView>(R.id.transition_title_text)
        titleView?.text = titles[i]
        titleView?.setTextColor(
            getColor(if (selectedPosition == i) R.color.white else R.color.transparent_white_50)
        )
    }
    pager.currentItem = selectedPosition
}

/**
 * One custom view moves between tabs, so every tab is cleared first, since a view can have only
 * one parent. Each call adds another page listener. On each page change the view moves to the new
 * tab, and the callback gets that tab and its text view.
 */
fun TabLayout.setupCustomTab(pager: ViewPager, position: Int, selectedText: String, onPageSelected: (TabLayout.Tab?, TextView) -> Unit) {
    val inflater = LayoutInflater.from(pager.context)
    val customView = inflater.inflate(R.layout.tabs_layout, null) as RelativeLayout
    customView.findViewById<TextView>(R.id.tab_item).text = selectedText
    for (i in 0 until tabCount) {
        getTabAt(i)?.customView = null
    }
    getTabAt(position)?.customView = customView
    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}
        override fun onPageSelected(page: Int) {
            for (i in 0 until tabCount) {
                getTabAt(i)?.customView = null
            }
            getTabAt(page)?.customView = customView
            onPageSelected.invoke(getTabAt(page), customView.findViewById(R.id.tab_item))
        }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    })
    pager.currentItem = position
}

/**
 * The manager and adapter are checked only when this is called. The position check runs on every
 * scroll-state change (dragging, settling, idle), so doNext can fire several times per fling; it
 * gets newState to filter on. With threshold 3 and 20 items, it fires once the last visible
 * position reaches 17.
 */
fun RecyclerView.setOnScrollNearEnd(threshold: Int, doNext: (Int) -> Unit) {
    if (layoutManager is LinearLayoutManager && adapter != null) {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // doNext fires only while the adapter is a BaseAdapter whose noMoreData is false.
                if (lastPosition >= this@setOnScrollNearEnd.adapter!!.itemCount - threshold) {
                    if ((this@setOnScrollNearEnd.adapter as? BaseAdapter<*>)?.noMoreData == false) {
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
 * Checks run only when scrolling settles to idle. If the adapter is missing, is not a BaseAdapter,
 * or the layout manager is neither kind, it throws at that moment rather than when attached. With
 * threshold 3 and 20 items, onPaginated runs when the last visible position is 17 or more,
 * noMoreData is false and shouldPaginate is true. shouldPaginate is fixed when the listener is
 * added.
 */
fun RecyclerView.addPaginationListener(threshold: Int = 3, shouldPaginate: Boolean = true, onPaginated: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                this@addPaginationListener.adapter?.let { adapter ->
                    val lastPosition = when (val layoutManager = recyclerView.layoutManager) {
                        is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                        is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                        else -> throw NotImplementedError("Other layout managers are not supported for pagination, please implement")
                    }
                    if (this@addPaginationListener.adapter !is BaseAdapter<*>) {
                        throw IllegalStateException("adapter must be a subclass of inhouse BaseAdapter<T>")
                    }
                    if (lastPosition >= adapter.itemCount - threshold) {
                        if (!(this@addPaginationListener.adapter as BaseAdapter<*>).noMoreData && shouldPaginate) {
                            onPaginated()
                        }
                    }
                } ?: throw IllegalStateException("Adapter not found, please attach an adapter before attaching a paginator")
            }
        }
    })
}

/**
 * The types are checked once when attaching; afterwards, each settle to idle calls
 * markVisibleSectionsSeen.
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
 * Scaling y by -1 mirrors top to bottom. The source bitmap is recycled, so callers must use only
 * the returned one.
 */
fun Bitmap.flipVertical(): Bitmap {
    val matrix = Matrix().apply {
        postScale(1f, -1f)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, false).also {
        this.recycle()
    }
}

/**
 * Draws through the color filter into a new bitmap of the same size and config. The source stays
 * valid and remains the caller's to manage.
 */
fun Bitmap.applyColorMatrix(colorMatrix: ColorMatrix): Bitmap {
    val ret = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(ret)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
    canvas.drawBitmap(this, 0f, 0f, paint)
    return ret
}

/**
 * Frees each Mat's native memory; the Mats must not be used afterwards.
 */
fun List<Mat>.releaseMats() {
    this.forEach {
        it.release()
    }
}

/**
 * Width comes from cols and height from rows, and the bitmap is always ARGB_8888.
 */
fun Mat.matToBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(cols(), rows(), Bitmap.Config.ARGB_8888)
    Utils.matToBitmap(this, bitmap)
    return bitmap
}

/**
 * Each edge is clamped on its own, so left -10 and right 120 with width 100 give x from 0 to 100.
 * The result is built from the two corner points.
 */
fun Rect.clampToBounds(width: Int, height: Int): org.opencv.core.Rect {
    val clampedLeft = left.coerceIn(0, width)
    val clampedTop = top.coerceIn(0, height)
    val clampedRight = right.coerceIn(0, width)
    val clampedBottom = bottom.coerceIn(0, height)
    return org.opencv.core.Rect(Point(clampedLeft.toDouble(), clampedTop.toDouble()), Point(clampedRight.toDouble(), clampedBottom.toDouble()))
}

/**
 * A null player does nothing. Only playWhenReady changes, so position and buffers stay.
 */
fun com.google.android.exoplayer2.ExoPlayer?.pausePlayer() {
    if (this != null) {
        playWhenReady = false
    }
}

fun com.google.android.exoplayer2.ExoPlayer?.playPlayer() {
    if (this != null) {
        playWhenReady = true
    }
}

/**
 * Skips when either argument is null.
 */
fun addDisposable(compositeDisposable: CompositeDisposable?, disposable: Disposable?) {
    if (disposable != null && compositeDisposable != null) {
        compositeDisposable.add(disposable)
    }
}

/**
 * A null sound id plays nothing; the stream id returned by play is dropped.
 */
fun SoundPool.playSound(soundId: Int?, leftVolume: Float, rightVolume: Float, priority: Int, loop: Int, rate: Float) {
    if (soundId != null) {
        play(soundId, leftVolume, rightVolume, priority, loop, rate)
    }
}

/**
 * Behaves like chunked: the last list holds the remainder, so 5 items in batches of 2 give sizes
 * 2, 2 and 1.
 */
fun <T> Sequence<T>.batched(size: Int): Sequence<List<T>> = chunked(size)

/**
 * A TreeMap, so floorEntry finds the largest threshold not above a value. The top key, for E,
 * still fits in a Long, whose maximum is about 9.2E18.
 */
val COUNT_SUFFIXES: TreeMap<Long, String> = TreeMap<Long, String>().apply {
    put(1_000L, "k")
    put(1_000_000L, "M")
    put(1_000_000_000L, "B")
    put(1_000_000_000_000L, "T")
    put(1_000_000_000_000_000L, "P")
    put(1_000_000_000_000_000_000L, "E")
}

// Difference in ms between the video track and the audio track durations
fun getVideoDurationDiff(path: String?): Long {
    // Track 0 is taken as video and track 1 as audio. A null MIME passes these checks, since
    // null?.contains gives null, not false. Each duration is cut from microseconds to ms before
    // subtracting: 10,040,000 and 10,000,000 give 40. Any failure prints the trace and returns 0,
    // and the extractor is released in every case.
    if (path == null) return 0
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(path)
        if (extractor.trackCount < 2) return 0
        val videoTrack = extractor.getTrackFormat(0)
        val audioTrack = extractor.getTrackFormat(1)
        if (videoTrack.getString(MediaFormat.KEY_MIME)?.contains("video") == false) return 0
        if (audioTrack.getString(MediaFormat.KEY_MIME)?.contains("audio") == false) return 0
        return videoTrack.getLong(MediaFormat.KEY_DURATION) / 1000 - audioTrack.getLong(
                MediaFormat.KEY_DURATION
        ) / 1000
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        extractor.release()
    }
    return 0
}

/**
 * Handles assets like setRetrieverSource. The non-asset branch calls MediaExtractor's own
 * setDataSource(String), because a member function takes precedence over this extension.
 */
@Throws(IOException::class)
fun MediaExtractor.setDataSource(filePath: String, fromAssets: Boolean) {
    if (fromAssets) {
        val descriptor = RizzleApplication.instance.assets.openFd(filePath)
        descriptor.use {
            setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset,
                descriptor.length
            )
        }
    } else {
        setDataSource(filePath)
    }
}

/**
 * Fixed to OPTION_CLOSEST_SYNC, so the frame comes from the nearest sync frame, not the exact
 * time.
 */
fun MediaMetadataRetriever.extractFrame(timeUs: Long, width: Int, height: Int): Bitmap? = getScaledFrame(timeUs, width, height)

/**
 * Times of 0 or less become 1 µs. From API 27 the platform scales the frame to fit within width x
 * height, keeping the aspect ratio. Below that, the full frame is fetched, stretched to exactly
 * width x height and then recycled. Null means no frame was obtained.
 */
fun MediaMetadataRetriever.getScaledFrame(timeUs: Long, width: Int, height: Int, option: Int = MediaMetadataRetriever.OPTION_CLOSEST_SYNC): Bitmap? {
    val time = if (timeUs <= 0L) 1L else timeUs
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
        getScaledFrameAtTime(time, option, width, height)
    } else {
        val frameAtTime = getFrameAtTime(time, option) ?: return null
        val scaledFrame = Bitmap.createScaledBitmap(frameAtTime, width, height, true)
        frameAtTime.recycle()
        scaledFrame
    }
}

/**
 * Tests a single bit of flags; other bits do not affect the result.
 */
fun MediaCodec.BufferInfo.isEndOfStream() = (flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0

fun MediaCodec.BufferInfo.isCodecConfig() = (flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0

/**
 * Only the first case-insensitive match is styled, and the substring must occur. The empty
 * updateDrawState drops the default link underline and color, so the color comes from the
 * ForegroundColorSpan. The TextView needs a movement method such as LinkMovementMethod for the
 * click to fire. The default color is resolved on each call.
 */
fun String.colorClickableSpan(substring: String, color: Int = getColor(R.color.accent_blue_dark), action: () -> Unit) : SpannableStringBuilder {
    val spannableString = SpannableStringBuilder(this)
    val startIndexOfLink = spannableString.indexOf(substring, 0, true)
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            action()
        }

        override fun updateDrawState(ds: TextPaint) { }
    }, startIndexOfLink, startIndexOfLink + substring.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    spannableString.setSpan(
            ForegroundColorSpan(color),
            startIndexOfLink,
            startIndexOfLink + substring.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableString
}

/**
 * The login and usage terms texts get white link text and one wording to look for; any other
 * string gets the accent color and the general terms wording. Both the terms text and the privacy
 * text must occur in the string. Each gets a click span that passes action a fixed address, plus
 * color and bold spans.
 */
fun String.buildTermsSpannable(action: (String) -> Unit) : SpannableStringBuilder {
    val spannableString = SpannableStringBuilder(this)
    val stringToWatchFor : String
    val colorId: Int
    if (this == getString2(R.string.login_terms_of_services) ||
            this == getString2(R.string.usage_terms_of_services)
    ) {
        colorId = getColor(R.color.white)
        stringToWatchFor = getString2(R.string.rizzle_terms_of_services_text)
    } else {
        colorId = getColor(R.color.accent_blue_dark)
        stringToWatchFor = getString2(R.string.terms_of_service_text)
    }
    val startIndexOfLink = spannableString.indexOf(stringToWatchFor, 0, true)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action("https://webhome.example/terms")
        }

        override fun updateDrawState(ds: TextPaint) { }
    }
    spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + stringToWatchFor.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val privacyLinkStartIndex = spannableString.indexOf(getString2(R.string.privacy_policy_text), 0, true)
    spannableString.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            action("https://webhome.example/policy")
        }

        override fun updateDrawState(ds: TextPaint) { }
    }, privacyLinkStartIndex, privacyLinkStartIndex + getString2(R.string.privacy_policy_text).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


    spannableString.setSpan(
            ForegroundColorSpan(colorId),
            startIndexOfLink,
            startIndexOfLink + stringToWatchFor.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            startIndexOfLink,
            startIndexOfLink + stringToWatchFor.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
            ForegroundColorSpan(colorId),
            privacyLinkStartIndex,
            privacyLinkStartIndex + getString2(R.string.privacy_policy_text).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            privacyLinkStartIndex,
            privacyLinkStartIndex + getString2(R.string.privacy_policy_text).length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableString
}

/**
 * Every # is removed before a single one is prefixed: "##fun" gives "#fun" and "a#b" gives "#ab".
 */
fun String.formatHashTag() = "#%s".format(this.replace("#", ""))

/**
 * Only the first character changes, to title case in the default locale: "hello World" gives
 * "Hello World".
 */
fun String.capitalizeFirstLetter(): String {
    if (isNotEmpty()) {
        return this[0].titlecase(Locale.getDefault()) + substring(1)
    }
    return this
}

// Upper-cases the first character and lower-cases all the others
fun String.toSentenceCase(): String {
    // "hELLO wORLD" gives "Hello world". The Character methods used here do not depend on the
    // locale.
    if (isEmpty()) return this
    val string = StringBuilder(this)
    string.forEachIndexed { index, _ ->
        if (index == 0) {
            string.setCharAt(index, Character.toUpperCase(string[index]))
        } else {
            string.setCharAt(index, Character.toLowerCase(string[index]))
        }
    }
    return string.toString()
}

/**
 * The string must not be empty, since substring(0, -1) throws.
 */
fun String.dropLastChar(): String = substring(0, length - 1)

/**
 * Matches against the platform's email pattern; "" fails at once.
 */
fun String.validateEmail(): Boolean =
        isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Only the length is tested, so any 10 characters pass, digits or not.
 */
fun String.validateTenDigitNumber(): Boolean = isNotEmpty() && length == 10

/**
 * Clears first, so passing this same list as elements leaves it empty.
 */
infix fun <E> MutableList<E>.replaceAll(elements: Collection<E>) {
    this.clear()
    this.addAll(elements)
}

/**
 * position true inserts at index 0; otherwise the element is appended.
 */
fun <E> MutableList<E>.addIfNotNull(element: E?, position: Boolean = false) {
    if (element == null) return
    this.add(if (position) 0 else this.size, element)
}

/**
 * Also true for the literal text "null", as produced by a string template of a null value.
 */
val String?.isNullOrNullString
    get() = this == null || this == "null"

/**
 * The JvmName keeps this function from clashing with the property's getter on the JVM.
 */
@JvmName("isNullOrNullStringOf")
fun String?.isNullOrNullString(): Boolean = isNullOrNullString

/**
 * \W is any character that is not a letter, digit or underscore, so "a-b c!" gives "abc".
 */
fun String.removeNonWordChars() = replace(Regex("\\W"), "")

/**
 * Removes all whitespace, including tabs and line breaks.
 */
fun String.removeWhitespace() = replace(Regex("\\s"), "")

/**
 * "#a #b ##c" splits into "", "a ", "b ", "" and "c". Blanks are dropped and the rest trimmed,
 * giving [a, b, c]. Text before the first # is kept as a tag.
 */
fun String.splitHashTags(): List<String> = this.split("#").filter { it.isNotBlank() }.map {
    it.trim()
}

/**
 * Valid indices run from 0 through size - 1.
 */
fun List<*>.isIndexInRange(index: Int): Boolean = index >= 0 && index < this.size

fun List<*>.isIndexOutOfRange(index: Int): Boolean = !isIndexInRange(index)

/**
 * A "templateIds" value must be a JSON array string, read element by element. Without that key,
 * the "template" value is parsed as a JSON object and its "id" is added, or "" when it has none. A
 * null bundle takes that path: "" fails to parse, the error is logged and the list holds one "".
 * An array parse failure logs and returns what was collected so far.
 */
fun Bundle?.getTemplateIds(): ArrayList<String> {
    val templateIds = ArrayList<String>()
    try {
        if (this != null && this.containsKey("templateIds")) {
            val ids = this.getString("templateIds") ?: ""
            val array = JSONArray(ids)

            for (i in 0 until array.length()) {
                templateIds.add(array.optString(i))
            }
        } else {
            templateIds.add(this.extractIdFromBundle("template"))
        }

    } catch (e: Exception) {
        this.logIdFetchError(e, "templateIds")
    }
    return templateIds
}

/**
 * Follows the same steps as getTemplateIds, with the "postIds" and "post" keys.
 */
fun Bundle?.getPostIds(): ArrayList<String> {
    val postIds = ArrayList<String>()
    try {
        if (this != null && this.containsKey("postIds")) {
            val ids = this.getString("postIds") ?: ""
            val array = JSONArray(ids)

            for (i in 0 until array.length()) {
                postIds.add(array.optString(i))
            }
        } else {
            postIds.add(this.extractIdFromBundle("post"))
        }
    } catch (e: Exception) {
        this.logIdFetchError(e, "postIds")
    }
    return postIds
}

/**
 * A missing key, malformed JSON or a missing id all give ""; only the parse failures are logged.
 */
fun Bundle?.extractIdFromBundle(idKey: String): String =
        try {
            val json = this?.getString(idKey) ?: ""
            val jsonObject = JSONObject(json)
            val id = if (jsonObject.has("id")) jsonObject.optString("id") else ""
            id
        } catch (e: Exception) {
            this.logIdFetchError(e, idKey)
            ""
        }

/**
 * Every bundle key and value goes into the message of a non-fatal report, together with the
 * exception, and the stack trace is printed.
 */
fun Bundle?.logIdFetchError(e: Exception, key: String) {
    val stringBuilder = StringBuilder()
    if (this != null) {
        for (bundleKey in this.keySet()) {
            stringBuilder.append(" $bundleKey : ${get(bundleKey)} ")
        }
    }
    ThirdPartyAnalytics.logNonFatalError(
            RuntimeException("Error while fetching id from notification $key, bundle data $stringBuilder, exception $e ${e.message}")
    )
    e.printStackTrace()
}

/**
 * The receiver is an asset path. The destination is created or truncated, and its directory must
 * already exist.
 */
fun String.copyAssetToFile(destinationPath: String) {
    RizzleApplication.instance.assets.open(this).use { inputStream ->
        FileOutputStream(File(destinationPath)).use { outputStream -> inputStream.copyTo(outputStream) }
    }
}

/**
 * Does nothing when either argument is null. createNewFile leaves an existing file in place, and
 * opening the stream truncates it, so the old content is replaced. Lossless formats such as PNG
 * ignore quality.
 */
fun Bitmap?.saveToFile(path: String?, quality: Int = 90, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG) {
    if (this != null && path != null) {
        val file = File(path)
        file.createNewFile()
        FileOutputStream(file).use { stream ->
            compress(format, quality, stream)
            stream.flush()
        }
    }
}

/**
 * The bitmap is decoded through ImageUtils and written as a JPEG at quality 90.
 */
fun Uri?.saveBitmapFromUri(path: String) {
    if (this == null) return
    val contentResolver = RizzleApplication.instance.contentResolver
    ImageUtils.getBitmapFromUri(contentResolver, this).saveToFile(path)
}

/*---------------------------------------------------------------------------------------------
 * File Helpers
 */

@Throws(FileNotFoundException::class)
fun String.readLines(): List<String> {
    // Reads the whole file and closes the reader even if reading fails.
    return  FileReader(this).use {
        it.readLines()
    }
}

/**
 * Loads the entire file into memory using the platform default charset.
 */
fun String.readFileText(): String {
    return FileReader(this).use {
        it.readText()
    }
}

/**
 * Copies and then deletes, so it works where a rename cannot. If the copy throws, the source is
 * kept.
 */
fun String.moveFile(newFilePath: String?) {
    newFilePath ?: return
    val file = File(this)
    file.copyTo(File(newFilePath), overwrite = true)
    file.deleteRecursively()
}

/**
 * deleteRecursively also returns true when nothing existed at the path.
 */
fun String.deleteFile(): Boolean = File(this).deleteRecursively()

/**
 * A missing path, a plain file or an unreadable directory makes listFiles return null, which
 * counts as empty.
 */
fun String.isDirectoryEmpty(): Boolean {
    return File(this).listFiles()?.isEmpty() ?: true
}

/**
 * Deletes the directory's contents, not the directory itself, and reports whether that worked. It
 * stops at the first entry that cannot be deleted and returns false, leaving the remaining entries
 * in place. A path that is not a directory gives false.
 */
fun String.isDirectoryRemovable(): Boolean {
    File(this).run {
        if (!this.isDirectory)
            return false
        listFiles()?.forEach { file ->
            if (!file.deleteRecursively()) {
                return false
            }
        }
        return true
    }
}

/**
 * Walks up depth parents. For "/a/b/c.txt" with depth 2 the lines are level-0 c.txt, level-1 b and
 * level-2 a. Past the root the parent is null and its fields print as null.
 */
fun String.getFileHierarchyInfo(depth: Int): String {
    val file = File(this)
    val levelError = StringBuilder()
    levelError.append("level-0=${file.name}, exists=${file.exists()} \n")
    var parentFile = file.parentFile
    for (level in 1..depth) {
        levelError.append("level-$level=${parentFile?.name}, exists=${parentFile?.exists()}, fileCount=${parentFile?.listFiles()?.size} \n")
        parentFile = parentFile?.parentFile
    }
    return levelError.toString()
}

/**
 * copyRecursively overwrites existing files, and each failing file is skipped while the copy goes
 * on. Only the last failure is kept, wrapped with the storage figures from DeviceHelper and the
 * caller's text, and it is reported once after the copy.
 */
fun String.copyFileWithErrorReport(newFilePath: String?, errorString: String) {
    newFilePath ?: return
    var exception: Exception? = null
    File(this).copyRecursively(File(newFilePath), true) { file: File, error: IOException ->
        val externalStorageSize = DeviceHelper.externalTotalStorage
        val internalStorageSize = DeviceHelper.internalTotalStorage

        val internalStorageFree = DeviceHelper.internalAvailableStorage
        val externalStorageFree = DeviceHelper.externalAvailableStorage

        exception = IllegalArgumentException("Failed: ${file.absolutePath}, Meta: $errorString, Memory info: Internal $internalStorageFree/$internalStorageSize, External $externalStorageFree/$externalStorageSize", error)

        OnErrorAction.SKIP
    }

    exception?.let {
        ThirdPartyAnalytics.logNonFatalError(it)
    }
}

/**
 * Overwrites an existing destination; a null destination does nothing.
 */
fun String.copyFile(newFilePath: String?) {
    newFilePath ?: return
    File(this).copyTo(File(newFilePath), overwrite = true)
}

/**
 * An existing destination is deleted before renaming, so if renameTo then fails the destination is
 * already gone. renameTo generally fails across file systems.
 */
fun String.renameFile(newFilePath: String?): Boolean {
    newFilePath ?: return false
    val file = File(this)
    if (!file.exists()) return false
    val newFile = File(newFilePath)
    if (newFile.exists()) {
        newFile.deleteRecursively()
    }
    return file.renameTo(newFile)
}

/*---------------------------------------------------------------------------------------------
 * Map helpers
 */

fun MutableMap<String, Any>.putIfNotNull(
        key: String, value: Any?
) {
    // Null values are skipped, so an existing entry under the key is kept.
    if (value != null) {
        this[key] = value
    }
}

fun MutableMap<String, Any>.putIfNotEmpty(
    key: String, value: List<Any>?
) {
    // Null and empty lists are skipped.
    if (value != null && value.isNotEmpty()) {
        this[key] = value
    }
}

/*---------------------------------------------------------------------------------------------
 * Media helpers
 */

fun Uri?.getMimeType(): String = if (this == null) "*/*" else if (scheme == ContentResolver.SCHEME_CONTENT) RizzleApplication.instance.contentResolver.getType(this) ?: "*/*" else toString().getFileExtension().let {
        if (it != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
                ?: "*/*"
        else "*/*"
    }

/**
 * Paths containing the bundled placeholder file name are read from assets. A missing duration
 * makes the !! throw. Every failure is reported with the ffprobe output for the path and returns
 * 0, and the retriever is released in all cases.
 */
fun String.getMediaDurationMs(): Long {
    val metaRetriever = MediaMetadataRetriever()
    return try {
        metaRetriever.setRetrieverSource(this, this.contains("placeholder_video.mp4"))
        metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
    } catch (e: Exception) {
        ThirdPartyAnalytics.logNonFatalError(RuntimeException("Error getting duration $this ${this.getMediaInfoJson()}", e))
        0L
    } finally {
        metaRetriever.release()
    }
}

/**
 * Runs FFprobeKit on this path synchronously. A null mediaInformation throws into the catch, which
 * returns an error text that includes whether the file exists.
 */
fun String.getMediaInfoJson(): String {
    return try {
        val mediaInfoSession = com.arthenica.ffmpegkit.FFprobeKit.getMediaInformation(this)
        mediaInfoSession.mediaInformation!!.allProperties.toString()
    } catch (ex: Exception) {
        ex.printStackTrace()
        "Error fetching media information $this, file exists: ${this.fileExists()}"
    }
}

/**
 * Null gives false.
 */
fun String?.fileExists() = this?.run {
    File(this).exists()
} ?: false

/**
 * Takes the text after the last dot, in lower case: "archive.tar.GZ" gives "gz", "name." gives ""
 * and no dot gives null.
 */
fun String.getFileExtension(): String? {
    val lastIndex = this.lastIndexOf(".")
    return if (lastIndex != -1) {
        this.substring(lastIndex + 1).lowercase(Locale.ROOT)
    }  else null
}

/*---------------------------------------------------------------------------------------------
 * Time and duration helpers
 */

fun Long.formatTimestampSeconds() = "%d:%d".format(this / 1000, this / 100 % 10)

/**
 * 125,000 ms gives "02:05". Minutes are not wrapped, so 3,725,000 ms gives "62:05".
 */
fun Long.formatDurationMmSs() = TimeUnit.MILLISECONDS.run {
    String.format(
            "%02d:%02d",
            toMinutes(this@formatDurationMmSs),
            toSeconds(this@formatDurationMmSs) - TimeUnit.MINUTES.toSeconds(toMinutes(this@formatDurationMmSs))
    )
}

/**
 * The third field is tenths of a second padded to two digits, so 125,400 ms gives "02:05:04".
 */
fun Long.formatDurationMmSsMs() = TimeUnit.MILLISECONDS.run {
    String.format(
            "%02d:%02d:%02d",
            toMinutes(this@formatDurationMmSsMs),
            toSeconds(this@formatDurationMmSsMs) - TimeUnit.MINUTES.toSeconds(toMinutes(this@formatDurationMmSsMs)),
            this@formatDurationMmSsMs / 100 % 10
    )
}

/**
 * 3,723,456 ms gives "01:02:03.456". Hours wrap at 24, so whole days are dropped.
 */
fun Long.formatDurationHms(): String {
    val ms = (this / 1).rem(1000)
    val s = (this / 1000).rem(60)
    val m = (this / (1000 * 60)).rem(60)
    val h = (this / (1000 * 60 * 60)).rem(24)
    return "${h.padLong()}:${m.padLong()}:${s.padLong()}.${ms.padLong(3)}"
}

/**
 * Pads with zeros to size digits using English digits: 5 gives "05", and 7 with size 3 gives
 * "007".
 */
fun Long.padLong(size: Int = 2): String {
    return String.format(Locale.ENGLISH, "%0${size}d", this)
}

/**
 * Truncates, so 1,999 gives 1.
 */
fun Long.millisToSeconds() = this / 1000

/**
 * Puts the current user's currency symbol before the amount's default text, so "$" and 12.5 give
 * "$12.5".
 */
fun formatCurrency(amount: Float?) = StringBuilder().append(UserManager.getCurrentUser()?.meta?.curSymbol).append(amount).toString()

fun Int.formatCountInt() = this.toLong().formatCompactNumber()

/**
 * Values below 10,000 print as they are. Otherwise floorEntry picks the suffix, and truncated
 * holds the value in tenths of that unit: 15,300 → 153 → "15.3k", 15,000 → 150 → "15k", 2,500,000
 * → 25 → "2.5M". Negative values get a "-" in front.
 */
fun Long.formatCompactNumber(): String {
    //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
    if (this == Long.MIN_VALUE) return (Long.MIN_VALUE + 1).formatCompactNumber()
    if (this < 0) return "-" + (-this).formatCompactNumber()
    if (this < 10000) return this.toString() //deal with easy case
    val entry = COUNT_SUFFIXES.floorEntry(this)
    val divisor = entry?.key
    val suffix = entry?.value
    val truncated = this / (divisor!! / 10) //the number part of the output times 10
    val hasDecimal = truncated < 10000 && truncated / 10.0 != (truncated / 10).toDouble()
    return if (hasDecimal) (truncated / 10.0).toString() + suffix else (truncated / 10).toString() + suffix
}

/**
 * Powers of 1024 choose the unit, and the value is rounded to a whole number: 5,000,000 gives "5
 * MB" and 1,000 gives "1,000 B". Zero and negative values give "0B".
 */
fun Long.formatFileSize(): String {
    if (this <= 0L) return "0B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    val size = this.toDouble()
    val digitGroups = (Math.log10(size) / Math.log10(1024.0)).toInt()
    return DecimalFormat("#,##0").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
}

/*---------------------------------------------------------------------------------------------
 * Dimensions and conversions
 */

fun Float.pxToDp(): Int = (this * (160f / RizzleApplication.instance.resources.displayMetrics.densityDpi)).toInt()

/**
 * pxToDp and dpToPx both use densityDpi / 160 and truncate: at 480 dpi, 10 dp gives 30 px and 30
 * px gives 10 dp.
 */
fun Float.dpToPx(): Int = (this * (RizzleApplication.instance.resources.displayMetrics.densityDpi / 160f)).toInt()

/**
 * Applies the user's font scale through applyDimension and truncates. pxToSp divides by the scaled
 * density without rounding.
 */
fun Float.spToPx(): Int = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, RizzleApplication.instance.resources.displayMetrics)).toInt()

fun Float.pxToSp(): Float = this / RizzleApplication.instance.resources.displayMetrics.scaledDensity

/*---------------------------------------------------------------------------------------------
 * Misc helpers
 */

fun OkHttpClient.cancelCallsWithTag(tag: String?) {
    // Queued calls are cancelled before running ones, and tags are compared with equals.
    dispatcher.queuedCalls().filter { it.request().tag() == tag }.forEach { it.cancel() }
    dispatcher.runningCalls().filter { it.request().tag() == tag }.forEach { it.cancel() }
}

/**
 * Only an ApiErrorException with a display message supplies the text. Any other throwable, or a
 * null message, gives the fallback, which is resolved on each call.
 */
fun Throwable.getApiErrorMessage(fallBack: String = getString2(R.string.network_error_text)) =
        ((this as? ApiErrorException)?.error?.displayMessage ?: fallBack)


/**
 * A BitmapDrawable returns its own bitmap, so recycling the result affects the drawable. Other
 * drawables are drawn into a new ARGB_8888 bitmap at their intrinsic size.
 */
fun Drawable.drawableToBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return this.bitmap
    }
    val bitmap = Bitmap.createBitmap(intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}


/**
 * The palette work runs on the computation scheduler, and the bitmap is recycled there, so callers
 * must not use it after subscribing.
 */
fun Bitmap?.extractPaletteAsync(path: String? = ""): Single<Pair<Int, Int>> =
    Single.fromCallable {
        extractPallete(this, path)
    }.subscribeOn(Schedulers.computation())

// Dominant colors of the top half and the bottom half of the bitmap
fun extractPallete(dominantBitmap: Bitmap?, path: String?): Pair<Int, Int> {
    // A null bitmap is decoded from path instead. For a height of 100, the top region spans rows 0
    // to 49 and the bottom region starts at row 49. Each half prefers its vibrant color, then its
    // dominant color, then black. The bitmap is recycled before returning.
    val bitmap = dominantBitmap ?: BitmapFactory.decodeFile(path)
    val topPalette = Palette.from(bitmap).setRegion(
        0,
        0,
        bitmap.width - 1,
        bitmap.height / 2 - 1
    ).generate()

    val bottomPalette = Palette.from(bitmap).setRegion(
        0,
        (bitmap.height / 2) - 1,
        bitmap.width - 1,
        bitmap.height - 1
    ).generate()

    bitmap.recycle()
    return Pair(topPalette.getVibrantColor(topPalette.getDominantColor(Color.BLACK)), bottomPalette.getVibrantColor(bottomPalette.getDominantColor(
        Color.BLACK)))
}

// Names the callers use for the helpers above; each `xDefault` is x with its default arguments.
fun View.showView() = show()

fun View.hideView() = hide()

fun View.disableView() = disable()

fun View.enableView() = enable()

fun View.makeVisible() = show()

fun View.makeGone() = hide()

@JvmName("showViewOf")
fun showView(view: View) = view.show()

@JvmName("hideViewOf")
fun hideView(view: View) = view.hide()

@JvmName("makeInvisibleOf")
fun makeInvisible(view: View) = view.makeInvisible()

@JvmName("disableViewOf")
fun disableView(view: View) = view.disable()

@JvmName("enableViewOf")
fun enableView(view: View) = view.enable()

/**
 * Uses the 300 ms default delay.
 */
fun View.setDebouncedClickActionDefault(action: (View) -> Unit) = setDebouncedClickAction(action = action)

fun View.setTouchScaleFeedbackDefault(viewType: ViewKind = ViewKind.BUTTON, action: (View) -> Unit) =
        setTouchScaleFeedback(viewType, action = action)

fun View.setTouchHighlightDefault(action: (View) -> Unit) = setTouchHighlight(action = action)

fun View.setVisibilityStateDefault(flag: Boolean?) = setVisibilityState(flag)

// setVisible(flag) (imported from com.utils / com.nexus.math) is setVisibilityState under another name.
fun View.setVisible(flag: Boolean?) = setVisibilityState(flag)

fun View.setupFragmentClickDefault(fragment: BaseFragment, action: (View) -> Unit) =
        setupFragmentClick(fragment, action = action)

fun RequestManager.loadUrlImageDefault(url: String?, imageSize: ImageSize): RequestBuilder<Drawable> =
        loadUrlImage(url, size = imageSize)

/**
 * Passes the same arguments and defaults on to addPaginationListener.
 */
fun RecyclerView.setOnPaginationListener(threshold: Int = 3, shouldPaginate: Boolean = true, onPaginated: () -> Unit) =
        addPaginationListener(threshold, shouldPaginate, onPaginated)

fun RecyclerView.setOnPaginationListenerDefault(onPaginated: () -> Unit) = addPaginationListener(onPaginated = onPaginated)

fun JsonObject.incrementJsonIntDefault(property: String) = incrementJsonInt(property)

fun Throwable.getErrorMessageDefault(): String = getApiErrorMessage()

fun List<*>.isValidIndex(index: Int): Boolean = isIndexInRange(index)

fun EditText.textChangesObservable(): Flowable<String> = textChanges()

fun CompositeDisposable?.addItemSafely(disposable: Disposable?) = addDisposable(this, disposable)

/**
 * Lets a nullable holder use disposables += d; a null on either side is skipped.
 */
operator fun CompositeDisposable?.plusAssign(disposable: Disposable?) = addDisposable(this, disposable)

/** Gives the view the theme's borderless-free ripple (selectableItemBackground). Added by F2 from its callers. */
fun View.setRippleBackground() {
    // The attribute is resolved against the view's theme, and its resource id replaces any current
    // background.
    val outValue = android.util.TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/** Undoes what the touch helpers leave on a recycled view: enabled, full alpha, unscaled. Added by F2 from its callers. */
fun View.resetViewState() {
    isEnabled = true
    alpha = 1f
    scaleX = 1f
    scaleY = 1f
}

/** Shows the text for durationMs, then hides the view again (GONE). Added by F2 from its caller. */
fun TextView.showTextForMoment(message: String, durationMs: Long) {
    // Each call posts its own hide, so a second message shown within durationMs disappears when
    // the first call's timer ends.
    text = message
    visibility = View.VISIBLE
    postDelayed({ visibility = View.GONE }, durationMs)
}

/** A list position found by indexOf/indexOfFirst: -1 (RecyclerView.NO_POSITION) means none. */
fun Int.isValidPosition(): Boolean = this >= 0
