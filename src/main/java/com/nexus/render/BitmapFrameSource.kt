/*
 * Renders animated text off-screen into bitmaps on a dedicated HandlerThread and hands them to a
 * consumer one at a time. prepare posts layout building, bitmap allocation and the render loop to
 * that thread. renderFrames and nextBitmap form a producer-consumer pair on lock, with frameQueue
 * holding at most one ready frame and two bitmaps used in turn. release sets cancelled and wakes
 * both sides, so nextBitmap returns null and the loop stops, then frees the bitmaps and quits the
 * thread.
 */
package com.nexus.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import com.nexus.textanim.AnimatedTextView
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.TemplateConfig
import timber.log.Timber
import java.util.LinkedList
import java.util.Queue

class BitmapFrameSource(mediaItem: MediaItem, private val frameNumbers: List<Int>, private val config: TemplateConfig?) : FrameSource(mediaItem) {
    /**
     * Guards frameQueue and cancelled; every wait on it is paired with a notifyAll after the queue
     * changes or on cancel.
     */
    private val lock = Object()
    private var bitmapA: Bitmap? = null
    private var bitmapB: Bitmap? = null
    private var renderLayout: FrameLayout? = null
    private var cancelled = false
    private val frameQueue: Queue<Bitmap> by lazy { LinkedList<Bitmap>() }
    private val renderThread: HandlerThread by lazy { HandlerThread("MediaItemRenderer ${mediaItem.photoId} ${mediaItem.mediaType}") }
    /**
     * The thread starts on first use of the handler, which happens in prepare or release.
     */
    private val renderHandler: Handler by lazy { renderThread.start(); Handler(renderThread.looper) }

    override fun nextBitmap(): Bitmap? {
        // Once cancelled, null is returned.
        return synchronized(lock) {
            // Blocks the caller until a frame is queued or the source is cancelled.
            while (frameQueue.size == 0 && !cancelled) {
                lock.wait()
            }

            if (!cancelled) {
                // The returned bitmap is one of the two buffers, and the producer only redraws it
                // after the following frame has been taken, so the caller must be done with it by
                // its next call.
                frameQueue.remove()
            } else {
                null
            }.also {
                lock.notifyAll()
            }
        }
    }

    override fun prepare(screenSize: Size, targetSize: Size) {
        // Drops any earlier prepare still waiting on the thread.
        renderHandler.removeCallbacksAndMessages(null)
        renderHandler.post {
            buildLayout(targetSize)
            ensureBitmaps(targetSize)
            renderFrames()
        }
    }

    private fun renderFrames() {
        val canvasA = Canvas(bitmapA!!)
        val canvasB = Canvas(bitmapB!!)

        val animatedText = renderLayout!!.getChildAt(0) as? AnimatedTextView
        var t = true
        for (i in frameNumbers.indices) {
            if (!cancelled) {
                synchronized(lock) {
                    // Waits while one frame is still unconsumed, which keeps the loop at most one
                    // frame ahead.
                    while (frameQueue.size == 1 && !cancelled) {
                        try {
                            lock.wait()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }

                    if (!cancelled) {
                        // Maps the frame number to a 0..1 progress, e.g. frame 45 with maxFrames
                        // 91 gives 45/90 = 0.5; throws if config is null.
                        val q: Float = frameNumbers[i].toFloat() / (config!!.maxFrames - 1)
                        animatedText?.setProgress(q)
                        val b = if (t) bitmapA!! else bitmapB!!
                        val c = if (t)  canvasA else canvasB
                        // Clears the reused buffer to transparent so the previous frame does not
                        // show through.
                        b.eraseColor(Color.TRANSPARENT)
                        renderLayout!!.draw(c)
                        frameQueue.add(b)
                        t = !t

                        lock.notifyAll()
                    }
                }
            }
        }
    }

    override fun release() {
        synchronized(lock) {
            cancelled = true
            lock.notifyAll()
        }

        frameQueue.clear()

        bitmapA?.recycle()
        bitmapA = null
        bitmapB?.recycle()
        bitmapB = null

        renderHandler.removeCallbacksAndMessages(null)
        renderThread.quitSafely()
    }

    private fun ensureBitmaps(size: Size) {
        if (bitmapA == null || bitmapA!!.isRecycled) {
            bitmapA = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        }

        if (bitmapB == null || bitmapB!!.isRecycled) {
            bitmapB = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        }
    }

    private fun buildLayout(size: Size) {
        val layout = FrameLayout(RizzleApplication.instance)
        layout.layoutParams = FrameLayout.LayoutParams(size.width, size.height)
        val animatedTextView = AnimatedTextView(RizzleApplication.instance)
        layout.addView(animatedTextView)
        layout.measure(
                View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY)
        )

        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        mediaItem.textConfig?.textData = mediaItem.textData
        animatedTextView.setConfig(
                mediaItem.textConfig!!
        )

        renderLayout = layout
    }
}
