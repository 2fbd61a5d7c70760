/*
 * Builds a strip of video frames across the view, giving each segment a share of the width by its
 * trimmed duration. setVideosList and width changes call subscribeToBitmaps, which recycles old
 * frames, recomputes segment widths, then extracts scaled frames on an IO thread. Frames are added
 * on the main thread, each triggering a redraw, and onDraw places every segment's frames from its
 * own boundary.
 */
package com.mivolix.mitania.views.customViews.soundeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.view.View

import timber.log.Timber
import com.nexus.math.extractFrame
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.dataModels.VideoSegment
import kotlin.math.ceil
import kotlin.math.roundToInt

class CustomTileView : View {
    private var videoSegments: List<VideoSegment> = listOf()
    private var width = 0
    private var height = 0
    private var bitmaps = mutableListOf<Bitmap>()
    private var bitmapSubscription: Disposable? = null
    /**
     * Pixel width per segment, in videoSegments order; getScaledBitmaps and onDraw index both
     * lists together.
     */
    private var segmentWidths = mutableListOf<Long>()
    private var startTime: Long = 0L
    private var currentSegmentIndex = 0

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private fun getScaledBitmaps(): Observable<Bitmap> {
        val widths = segmentWidths
        return Observable.create { emitter ->
            val retriever = MediaMetadataRetriever()
            try {
                var totalTime = 0L
                videoSegments.forEach {
                    totalTime += it.trimDuration
                }
                // Tile width follows the view height at a 1.78 aspect ratio
                val width = (height.toDouble() / 1.78).roundToInt()
                val height = height
                // Total duration times 1000, divided by the tiles needed to cover the view: height
                // 178 gives tiles 100 wide, width 1050 needs ceil(10.5) = 11 tiles, so a total of
                // 11000 gives 1,000,000.
                val interval = ((totalTime * 1000) / ceil(this@CustomTileView.width.toFloat() / width).toInt())
                var index = 0
                // Never reset per segment, so frame times keep advancing across the whole list.
                var currentTime: Long = 0
                videoSegments.forEachIndexed { i, videoSegment ->
                    retriever.setDataSource(context, Uri.parse(videoSegment.actualFilePath))
                    var time = 0L
                    // Adds tiles until their width passes the segment's share, so the last one can
                    // overhang; onDraw covers that by starting the next segment at the boundary.
                    while (time <= widths[index]) {
                        // Shifted back by how much later this segment starts than the first one,
                        // also times 1000.
                        val bitmap = retriever.extractFrame(currentTime - (videoSegment.startTime - startTime) * 1000, width, height)
                        if (bitmap != null)
                            emitter.onNext(bitmap)
                        currentTime += interval
                        time += width
                    }
                    index++
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                retriever.release()
            }
            emitter.onComplete()
        }
    }

    fun subscribeToBitmaps() {
        bitmapSubscription?.dispose()
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
        computeSegmentWidths()
        // Each frame is added on the main thread and redraws the view, so the strip fills in as
        // frames arrive.
        bitmapSubscription = getScaledBitmaps().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            bitmaps.add(it)
            invalidate()
        }, {
            Timber.d("populateData error getting bitmaps")
        }, {
            Timber.d("populateData finished getting bitmaps")
        })
    }

    fun computeSegmentWidths() {
        var totalTime = 0L
        videoSegments.forEach {
            totalTime += it.trimDuration
        }
        // A non-positive total leaves the previous widths in place.
        if (totalTime <= 0) {
            return
        }
        segmentWidths = mutableListOf()
        videoSegments.forEach {
            // Truncated share by duration: width 1000 with durations 3000 and 1000 gives 750 and
            // 250.
            segmentWidths.add((it.trimDuration * width) / totalTime)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bitmapSubscription?.dispose()
    } 

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        currentSegmentIndex = 0
        canvas.save()
        // Holds the running right edge of the current segment, not its own width.
        var segmentWidth = if (segmentWidths.isEmpty()) 0L else segmentWidths[currentSegmentIndex]
        var x = 0f
        bitmaps.forEach {
            canvas.drawBitmap(it, x, paddingTop + (height - it.height) * 0.5f + 1f, null)
            x += it.width
            // Snap the next tile back to the end of the current segment once it overflows
            if (currentSegmentIndex < segmentWidths.size && x > segmentWidth.toFloat()) {
                x = segmentWidth.toFloat()
                currentSegmentIndex++
                if (currentSegmentIndex < segmentWidths.size)
                    segmentWidth += segmentWidths[currentSegmentIndex]
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.width = w
        this.height = h
        // A height-only change keeps the old tiles, though tile size derives from height.
        if (width != oldw) {
            subscribeToBitmaps()
        }
    }

    fun setVideosList(videos: List<VideoSegment>) {
        bitmapSubscription?.dispose()
        bitmaps.forEach { it.recycle() }
        bitmaps.clear()
        videoSegments = videos
        startTime = videoSegments.firstOrNull()?.startTime ?: 0
        subscribeToBitmaps()
    }
}
