package com.telvano

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.WebpImage
import com.bumptech.glide.integration.webp.decoder.WebpDecoder
import com.bumptech.glide.integration.webp.decoder.WebpFrameCacheStrategy
import com.bumptech.glide.load.resource.gif.GifBitmapProvider
import com.logging.Logger
import com.weltefen.GlShaderEffect
import com.zalreren.GlHelper
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.readFileBytes
import com.nexus.math.uploadBitmap
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.imagecropper.ImageCropBitmapResizer
import java.nio.ByteBuffer

class WebpFrameExtractor(private val filePath: String) : GlShaderEffect(
    filterEnabled = true
) {
    /**
     * Set under lock by release and checked by both threads after every wait, so a thread woken by
     * release skips decoding and uploading.
     */
    private val WEBP_FRAME_EXTRACTOR = "WEBP_FRAME_EXTRACTOR"
    private val initHandlerThreadName = "decoder-init-handler-thread"
    private var initHandler: Handler? = null
    private var decoder: WebpDecoder? = null
    private var released: Boolean = false
    @Volatile
    var cachedBitmap: Bitmap? = null
    @Volatile
    var frameReady = false

    // The values we want would look like this {X, Y, Z, U, V}
    //
    // X, Y, Z   - screen coordinates. 1 means top/right/front, -1 - bottom/left/back
    // U, V      - 2D position on a texture.. 1f, 1f - top right,  0f, 0f - bottom left
    //
    // In the 4 5-dimensional vectors below we have:
    // (-1f, 1f, 0f, 0f, 0f),
    // (1f, 1f, 0f, 1f, 0f),
    // (-1f, -1f, 0f, 0f, 1f),
    // (1f, -1f, 0f, 1f, 1f)

    override val quadVertices = floatArrayOf(
        -1f, 1f, 0f, 0f, 0f,
        1f, 1f, 0f, 1f, 0f,
        -1f, -1f, 0f, 0f, 1f,
        1f, -1f, 0f, 1f, 1f
    )


    private var textureId = -1

    override fun initGl() {
        super.initGl()
        // Cleared so the effect can run again after releaseGl; the decoder and the handler thread
        // are rebuilt below.
        released = false
        val context = RizzleApplication.instance
        decoder = createDecoder(context, filePath)
        startDecoding()
    }

    /**
     * Blocks the GL thread until a decoded frame is waiting. Once released, or without a decoder,
     * it returns textureId unchanged, which is -1 if no texture was created since initGl.
     */
    override fun drawFrame(): Int {
        decoder?.let {
            synchronized(lock) {
                if (!frameReady) {
                    lock.wait()
                }
                if (!released) {
                    // The first frame creates the texture; later frames reuse the same id and only
                    // upload into it.
                    if (textureId == -1) {
                        textureId = createTextureFromBitmap(cachedBitmap, true)
                    } else {
                        cachedBitmap.uploadBitmap(textureId, true)
                    }
                    // Clearing the flag and notifying lets the decode thread recycle this bitmap,
                    // which has already been uploaded, and decode the next one.
                    frameReady = false
                    lock.notifyAll()
                    return super.drawFrame(textureId)
                }
            }
        }
        return textureId
    }

    /**
     * Created lazily; once release has cleared initHandler, the next call starts a new thread.
     */
    fun getHandler(): Handler? {
        if (initHandler == null) {
            val initThread = HandlerThread(initHandlerThreadName)
            initThread.start()
            initHandler = Handler(initThread.looper)
        }
        return initHandler
    }

    fun createDecoder(context: Context, filePath: String): WebpDecoder {
        val pool = GifBitmapProvider(
            Glide.get(context).bitmapPool,
            Glide.get(context).arrayPool
        )
        // Throws if the file cannot be read. The same array backs the ByteBuffer, since wrap does
        // not copy, and the WebpImage.
        val byteArray = filePath.readFileBytes()!!
        val byteBuffer = ByteBuffer.wrap(byteArray)
        val webPImage = WebpImage.create(byteArray)
        val bitmapSize =
            ImageCropBitmapResizer.calculateSampleSize(
                webPImage.width,
                webPImage.height,
                webPImage.width,
                webPImage.height
            )
        return WebpDecoder(pool, webPImage, byteBuffer, bitmapSize, WebpFrameCacheStrategy.AUTO)
    }

    private val lock = Object()

    /**
     * Decodes one frame per run and reposts itself, so the handler thread is never more than one
     * frame ahead of drawFrame.
     */
    private val decodeRunnable = object : Runnable {
        override fun run() {
            decoder?.let {
                synchronized(lock) {
                    if (frameReady) {
                        lock.wait()
                    }
                    if (!released) {
                        // frameReady was false on reaching here, so drawFrame has already uploaded
                        // the previous bitmap.
                        cachedBitmap?.recycle()
                        it.advance()
                        cachedBitmap = it.getNextFrame()
                        frameReady = true
                        lock.notifyAll()
                        getHandler()?.post(this)
                    }
                }
            }
        }
    }

    fun startDecoding() {
        getHandler()?.post(decodeRunnable)
    }

    /**
     * Wakes both sides waiting on lock; with released set, neither touches the decoder again. The
     * looper is quit outside the lock and drops any pending repost.
     */
    fun release() {
        synchronized(lock) {
            decoder?.clear()
            decoder = null
            released = true
            lock.notifyAll()
        }
        getHandler()?.looper?.quit()
        initHandler = null
        Logger.tag(WEBP_FRAME_EXTRACTOR).log("webp decoder release method called")
    }

    override fun releaseGl() {
        super.releaseGl()
        release()
        GlHelper.deleteTexture(textureId)
        textureId = -1
    }
}
