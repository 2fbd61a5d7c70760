/*
 * Draws the bitmap fitted and centred in the view, dims everything outside the crop window, and
 * turns touches into window moves or corner drags, all in view coordinates. imageRect and cropRect
 * are the shared state. layoutImage rebuilds both whenever the bitmap or the view size changes.
 * The touch handlers change only cropRect and keep it inside imageRect. getCroppedImage maps
 * cropRect back into bitmap pixels. The aspect settings are read by layoutImage, so changes made
 * after the bitmap is set only show on the next corner drag.
 */
package com.mivolix.mitania.helpers.imagecropper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows an image with a crop window over it. Dragging inside the window moves it; dragging a
 * corner resizes it (keeping the aspect ratio when it is fixed).
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * ON_TOUCH draws the thirds grid only while the window is being moved or resized.
     */
    enum class Guidelines { OFF, ON_TOUCH, ON }

    enum class CropShape { RECTANGLE, OVAL }

    /**
     * getCroppedImage handles SAMPLING the same as NONE.
     */
    enum class RequestSizeOptions { NONE, SAMPLING, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    var guidelines: Guidelines = Guidelines.ON_TOUCH
    var cropShape: CropShape = CropShape.RECTANGLE
    var fixAspectRatio: Boolean = false
    var aspectRatioX: Int = 1
    var aspectRatioY: Int = 1

    private var bitmap: Bitmap? = null
    /**
     * Where the bitmap is drawn, in view coordinates.
     */
    private val imageRect = RectF()
    /**
     * The crop window in view coordinates, kept inside imageRect by every touch handler.
     */
    private val cropRect = RectF()
    /**
     * How far from a corner, on each axis, a touch still grabs it: 24dp.
     */
    private val touchSlop = 24 * resources.displayMetrics.density
    /**
     * Smallest window side a corner drag produces, before the aspect ratio trims one side.
     */
    private val minCropSize = 48 * resources.displayMetrics.density
    /**
     * Index in cornerAt's order (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), or -1
     * when no corner is dragged.
     */
    private var activeCorner = -1
    private var moving = false
    private var lastX = 0f
    private var lastY = 0f

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Black at alpha 119 of 255, for the area outside the window.
     */
    private val dimPaint = Paint().apply { color = Color.argb(119, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val guidelinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(170, 255, 255, 255)
        strokeWidth = resources.displayMetrics.density
    }

    fun setImageBitmap(image: Bitmap?) {
        bitmap = image
        // Recomputes both rects, which also resets the crop window for the new image.
        layoutImage()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutImage()
    }

    private fun layoutImage() {
        val image = bitmap ?: return
        // Before the first layout the size is zero; onSizeChanged calls this again once it is
        // known.
        if (width == 0 || height == 0) return
        // Fits the whole image: a 2000x1000 bitmap in a 1000x1000 view gets scale 0.5 and a
        // 1000x500 rect from y 250 to 750.
        val scale = min(width.toFloat() / image.width, height.toFloat() / image.height)
        val w = image.width * scale
        val h = image.height * scale
        imageRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        // The first window is the largest one of the right shape that leaves a 10% margin.
        var cw = imageRect.width() * 0.9f
        var ch = imageRect.height() * 0.9f
        if (fixAspectRatio) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            // Trims the wider side: in the 1000x500 rect above, the 900x450 window becomes 450x450
            // at a 1:1 ratio.
            if (cw / ch > ratio) cw = ch * ratio else ch = cw / ratio
        }
        cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2, imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = bitmap ?: return
        canvas.drawBitmap(image, null, imageRect, bitmapPaint)
        val window = Path().apply {
            if (cropShape == CropShape.OVAL) addOval(cropRect, Path.Direction.CW) else addRect(cropRect, Path.Direction.CW)
        }
        val outside = Path().apply {
            addRect(imageRect, Path.Direction.CW)
            // Even-odd fill makes the window a hole, so only the area between the image edge and
            // the window is dimmed.
            fillType = Path.FillType.EVEN_ODD
            addPath(window)
        }
        canvas.drawPath(outside, dimPaint)
        canvas.drawPath(window, borderPaint)
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && (moving || activeCorner >= 0))) {
            for (i in 1..2) {
                val x = cropRect.left + cropRect.width() * i / 3
                val y = cropRect.top + cropRect.height() * i / 3
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, guidelinePaint)
                canvas.drawLine(cropRect.left, y, cropRect.right, y, guidelinePaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no bitmap, touches pass through to the parent.
        if (bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activeCorner = cornerAt(event.x, event.y)
                moving = activeCorner < 0 && cropRect.contains(event.x, event.y)
                lastX = event.x
                lastY = event.y
                // Stops a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                invalidate()
                // Returning false outside the window and its corners lets the touch go elsewhere,
                // and this view then gets no further events of that gesture.
                return activeCorner >= 0 || moving
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                // Moves use the step since the last event; resizes use the absolute finger
                // position.
                if (moving) moveWindow(dx, dy) else if (activeCorner >= 0) resizeWindow(event.x, event.y)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeCorner = -1
                moving = false
                invalidate()
            }
        }
        return true
    }

    private fun cornerAt(x: Float, y: Float): Int {
        val corners = arrayOf(
            cropRect.left to cropRect.top, cropRect.right to cropRect.top,
            cropRect.right to cropRect.bottom, cropRect.left to cropRect.bottom
        )
        // Corners are checked in order, so when they overlap on a small window the first match
        // wins.
        return corners.indexOfFirst { (cx, cy) -> abs(cx - x) <= touchSlop && abs(cy - y) <= touchSlop }
    }

    private fun moveWindow(dx: Float, dy: Float) {
        // Clamps the step so the window stops at the image edge instead of crossing it.
        val ox = dx.coerceIn(imageRect.left - cropRect.left, imageRect.right - cropRect.right)
        val oy = dy.coerceIn(imageRect.top - cropRect.top, imageRect.bottom - cropRect.bottom)
        cropRect.offset(ox, oy)
    }

    /** The corner opposite the dragged one stays in place. */
    private fun resizeWindow(x: Float, y: Float) {
        val anchorX = if (activeCorner == 0 || activeCorner == 3) cropRect.right else cropRect.left
        val anchorY = if (activeCorner == 0 || activeCorner == 1) cropRect.bottom else cropRect.top
        // The finger is clamped to the image before the size is measured.
        val px = x.coerceIn(imageRect.left, imageRect.right)
        val py = y.coerceIn(imageRect.top, imageRect.bottom)
        var w = max(abs(px - anchorX), minCropSize)
        var h = max(abs(py - anchorY), minCropSize)
        if (fixAspectRatio) {
            val ratio = aspectRatioX.toFloat() / aspectRatioY
            // The side that is too long is trimmed to match the ratio.
            if (w / h > ratio) w = h * ratio else h = w / ratio
        }
        val left = if (activeCorner == 0 || activeCorner == 3) anchorX - w else anchorX
        val top = if (activeCorner == 0 || activeCorner == 1) anchorY - h else anchorY
        val candidate = RectF(left, top, left + w, top + h)
        // A size that would leave the image is dropped, so the window stays as it was for this
        // event.
        if (imageRect.contains(candidate)) cropRect.set(candidate)
    }

    /**
     * The part of the image under the crop window, resized as the options ask: RESIZE_INSIDE only
     * shrinks to fit reqWidth x reqHeight, RESIZE_FIT shrinks or grows to fit, RESIZE_EXACT
     * stretches to exactly that size; NONE and SAMPLING keep the cropped size.
     */
    fun getCroppedImage(reqWidth: Int = 0, reqHeight: Int = 0, options: RequestSizeOptions = RequestSizeOptions.NONE): Bitmap? {
        val image = bitmap ?: return null
        // Bitmap pixels per view pixel, the inverse of the layout scale: 2 for the 2000x1000
        // example.
        val scale = image.width / imageRect.width()
        // Rounding can push past an edge, so the origin and size are clamped to stay inside the
        // bitmap.
        val x = ((cropRect.left - imageRect.left) * scale).roundToInt().coerceIn(0, image.width - 1)
        val y = ((cropRect.top - imageRect.top) * scale).roundToInt().coerceIn(0, image.height - 1)
        val w = (cropRect.width() * scale).roundToInt().coerceIn(1, image.width - x)
        val h = (cropRect.height() * scale).roundToInt().coerceIn(1, image.height - y)
        val cropped = Bitmap.createBitmap(image, x, y, w, h)
        // A missing requested size skips all resizing.
        if (reqWidth <= 0 || reqHeight <= 0) return cropped
        return when (options) {
            RequestSizeOptions.RESIZE_EXACT -> Bitmap.createScaledBitmap(cropped, reqWidth, reqHeight, true)
            RequestSizeOptions.RESIZE_FIT, RequestSizeOptions.RESIZE_INSIDE -> {
                // For a 1000x500 crop and a 400x400 request, factor is 0.4 and the result is
                // 400x200. For a 200x100 crop the factor is 2, which RESIZE_INSIDE leaves as it is
                // and RESIZE_FIT scales up to 400x200.
                val factor = min(reqWidth.toFloat() / w, reqHeight.toFloat() / h)
                if (options == RequestSizeOptions.RESIZE_INSIDE && factor >= 1f) cropped
                else Bitmap.createScaledBitmap(cropped, max(1, (w * factor).roundToInt()), max(1, (h * factor).roundToInt()), true)
            }
            else -> cropped
        }
    }
}
