/*
 * Shows a strip of thumbnail frames taken from a video, laid side by side across the view's width.
 * setVideo, or a width change in onSizeChanged, clears the old frames and calls populateData.
 * populateData runs getScaledBitmaps on an IO thread and delivers each frame on the main thread,
 * where it is appended to bitmaps and the view is redrawn. onDraw then paints the list left to
 * right. viewWidth and viewHeight are set only in onSizeChanged, so they size the frames and stay
 * 0 until the first layout.
 */
package com.mivolix.mitania.views.customViews.brollTrim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.logging.Logger
import com.nexus.math.extractFrame
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import kotlin.math.roundToInt

class TileView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var videoUri: Uri? = null
    /**
     * Frames in delivery order. onDraw places them left to right, and setVideo and onSizeChanged
     * recycle them before clearing the list.
     */
    private val bitmaps = ArrayList<Bitmap>()
    private var disposable: Disposable? = null

    /**
     * Emits each frame as soon as it is extracted, so the strip fills in gradually. A frame for
     * which extractFrame returns null is skipped, which leaves the strip shorter. An exception
     * ends the stream through onError, and the retriever is released in either case.
     */
    private fun getScaledBitmaps(): Observable<Bitmap> {
        return Observable.create { emitter ->
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(context, videoUri)
                // The duration metadata string is multiplied by 1000. When the metadata is missing
                // the result is 0, so every frame is requested at time 0.
                val videoLengthInMs = (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt()?.times(1000L)) ?: 0L
                // Example: a viewHeight of 356 gives frameWidth 200. With viewWidth 1000,
                // numThumbs is ceil(5.0) = 5, and a duration value of 10,000,000 gives an interval
                // of 2,000,000, so frames are taken at 0, 2,000,000 and so on up to 8,000,000.
                val frameWidth = (viewHeight / 1.78).roundToInt()
                val frameHeight = viewHeight
                // Rounding up adds a frame that is only partly visible, so the strip reaches the
                // right edge.
                val numThumbs = Math.ceil((viewWidth / frameWidth.toFloat()).toDouble()).toInt()
                val interval = videoLengthInMs / numThumbs
                (0 until numThumbs).forEach {
                    mediaMetadataRetriever.extractFrame(it * interval, frameWidth, frameHeight)?.let { bitmap ->
                        emitter.onNext(bitmap)
                    }
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                mediaMetadataRetriever.release()
            }
            emitter.onComplete()
        }
    }

    fun populateData() {
        // Callers dispose the previous subscription and clear bitmaps before calling this, as
        // setVideo and onSizeChanged do.
        disposable = getScaledBitmaps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap: Bitmap ->
                    bitmaps.add(bitmap)
                    invalidate()
                }, { e: Throwable ->
                    Logger.log("populateData error getting bitmaps")
                }, {
                    Logger.log("populateData finished getting bitmaps")
                })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a load that is still running, so no more frames are delivered to the detached
        // view.
        disposable?.dispose()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        var i = 0
        bitmaps.forEach { bitmap: Bitmap ->
            canvas.drawBitmap(bitmap, paddingStart.toFloat() + i, paddingTop + (viewHeight - bitmap.height) * 0.5f + 1, null)
            i += bitmap.width
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolve width and height
        val heightResolved = View.resolveSizeAndState(paddingTop + paddingBottom + suggestedMinimumHeight, heightMeasureSpec, 1)
        val widthResolved = View.resolveSizeAndState(paddingStart + paddingEnd + suggestedMinimumWidth, widthMeasureSpec, 1)
        // set measurements
        setMeasuredDimension(widthResolved, heightResolved)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        // Only a width change reloads, and only when a video has been set. A change in height
        // alone keeps the existing frames.
        if (w != oldw && videoUri != null) {
            disposable?.dispose()
            bitmaps.forEach {
                it.recycle()
            }
            bitmaps.clear()
            populateData()
        }
    }

    fun setVideo(data: Uri) {
        // Disposing first stops frames of the previous video from arriving after the list is
        // cleared. Recycling frees their pixel memory, and clearing keeps onDraw from drawing
        // those recycled bitmaps.
        disposable?.dispose()
        bitmaps.forEach {
            it.recycle()
        }
        bitmaps.clear()
        videoUri = data
        populateData()
    }
}
