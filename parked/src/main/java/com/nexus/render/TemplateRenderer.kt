/*
 * Composites a template frame by frame on the GL side. prepare builds the background and mask
 * effects, one LayerPlayer and one CutOutItem per key-point file, and the shared mix and output
 * passes, all at one size. renderFrame then folds every layer's texture into one mix texture,
 * combines it with the background, which is split into background and foreground in MIX mode, and
 * draws the result to the output. Text, video and animated items are loaded on demand during
 * rendering. release frees all GL and item resources and drops the listener.
 */
package com.nexus.render

import com.camera.filter.GlPreviewRenderer
import com.garvivik.render.BlendShaderProgram
import com.garvivik.render.FboManager
import com.garvivik.render.Layer
import com.garvivik.render.LayerPlayer
import com.garvivik.render.MixLayerFilter
import com.weltefen.GlShaderEffect
import com.nexus.math.fileExists
import com.mivolix.mitania.models.responseModels.CutOutType
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.Template
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class TemplateRenderer(private val template: Template, private var listener: TemplateGlRenderer.RenderListener? = null) {

    private val config = template.templateConfig!!
    private val items = mutableListOf<CutOutItem>()
    private val itemRenderers = mutableListOf<LayerPlayer>()
    private val sequenceMixer = MixLayerFilter()
    private val mixCombiner = BlendShaderProgram()
    private val output = GlPreviewRenderer()
    private var bgEffect: GlShaderEffect? = null
    private var maskEffect: GlShaderEffect? = null
    private val overlayMixer = BgFgExtractPass()
    private var preInitExecutor: ExecutorService? = null
    private val threadFactory = PreInitThreadFactory()
    private val compositor = FboManager()

    fun renderFrame(keyFrame: Int) {
        // -1 stands for no texture, here and in the mix calls below, so a missing mask or
        // background simply passes -1 along.
        val q = maskEffect?.drawFrame() ?: -1
        var mixTexture = -1
        itemRenderers.forEachIndexed { index, item ->
            val cutOutText = if (items[index].isText() || items[index].isVideoOrAnimated()) {
                if (!items[index].isReady() && item.isInWindow(keyFrame)) {
                    items[index].prepare(preInitExecutor)
                }

                if (item.isClipEnd(keyFrame)) {
                    items[index].release()
                    -1
                } else {
                    if (item.hasClip(keyFrame)) {
                        items[index].resultId
                    } else {
                        -1
                    }
                }
            } else {
                // Other items keep their texture only while an active clip covers the frame;
                // otherwise they are released and contribute -1.
                val c = item.getClip(keyFrame)
                if (c != null && c.isActive()) {
                    items[index].resultId
                } else {
                    items[index].release()
                    -1
                }
            }
            // Frame index to milliseconds at 30 fps
            val r = item.renderFrame(cutOutText, (keyFrame * 33.333332f).toLong(), compositor)
            // mixTexture starts at -1, and each layer is blended onto the running result in list
            // order, so each call receives the mix of all earlier layers.
            mixTexture = sequenceMixer.renderMix(mixTexture, r, q, item.layer.channel, compositor)
        }

        val p = bgEffect?.drawFrame() ?: -1
        val bgTex = if (config.video.baseVideo == "MIX") {
            overlayMixer.drawTexture(p, true, compositor)
        } else {
            p
        }
        val fgTex = if (config.video.baseVideo == "MIX") {
            overlayMixer.drawTexture(p, false, compositor)
        } else {
            -1
        }
        val finalTex = mixCombiner.drawBlend(mixTexture, bgTex, fgTex, 1, compositor)
        output.drawFrame(finalTex)
    }

    // Loads every item's media in the background.
    private fun cleanupItems() {
        com.sp.l.v(items).q { item ->
            com.sp.b.p { item.loadImage() }.z(com.nq.a.d())
        }.e()
    }

    /**
     * Synchronized with prepare so teardown never runs while setup is in progress on another
     * thread.
     */
    @Synchronized
    fun release() {
        bgEffect?.release()
        maskEffect?.release()
        items.forEach {
            it.release()
        }
        itemRenderers.forEach { item ->
            item.release()
        }
        mixCombiner.release()
        sequenceMixer.release()
        output.releaseGl()
        overlayMixer.release()
        compositor.resetAll()
        // shutdown lets already queued preparations finish while refusing new ones.
        preInitExecutor?.shutdown()
        preInitExecutor = null
        listener = null
    }

    @Synchronized
    fun prepare(width: Int, height: Int) {
        val bgFilePath = template.basePath
        bgEffect = if (fileExists(bgFilePath)) {
            GlShaderEffect.FACTORY.create(
                "nexus-bg",
                bgFilePath, config.maxFrames, loop = false, seekable = true)?.also {
                it.init()
                it.resize(width, height)
            }
        } else { null }
        val keyPointFilePath = template.maskPath
        maskEffect = if (fileExists(keyPointFilePath)) {
            GlShaderEffect.FACTORY.create(
                "nexus-mask",
                keyPointFilePath, config.maxFrames, loop = false, seekable = true)?.also {
                it.init()
                it.resize(width, height)
            }
        } else { null }
        config.keyPointFiles.forEach {
            val mediaItem = if (it.mediaFile.isNullOrBlank()) {
                // Throws when no photo in the config has the key point's photoId.
                template.templateConfig?.photos?.firstOrNull { photo -> photo.photoId == it.photoId }!!
            } else {
                MediaItem.createMediaFromPath(template.dirPath + "/" + it.mediaFile)
            }
            it.mediaType = mediaItem.selectedMediaType
            // itemRenderers and items each gain one entry per key-point file, so renderFrame can
            // pair them by index.
            val itemRenderer = LayerPlayer(Layer.create(template.dirPath, it),true).also { item ->
                item.resize(width, height)
                itemRenderers.add(item)
            }

            val item = CutOutItem(mediaItem, it.cutOutType ?: CutOutType.NONE,
                    template.dirPath, listener,
                    template.id, it.mediaType,
                    template.templateConfig, itemRenderer.activeFrameIndices, template.isTextDynamicRendering).apply {
                requestSize = mediaItem.size()
                setSize(width, height)
                items.add(this)
            }

            // At most one single-thread executor is made, and only if some item is video or
            // animated; otherwise item prepare calls receive null.
            if (preInitExecutor == null) {
                if (item.isVideoOrAnimated()) {
                    preInitExecutor = Executors.newSingleThreadExecutor(threadFactory)
                }
            }
        }

        mixCombiner.init()
        mixCombiner.resize(width, height)

        sequenceMixer.init()
        sequenceMixer.resize(width, height)

        output.initGl()
        output.setViewSize(width, height)

        overlayMixer.init()
        overlayMixer.resize(width, height)

        compositor.resize(width, height)
        cleanupItems()
    }


    class PreInitThreadFactory : ThreadFactory {
        private val mThreadNumber: AtomicInteger = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            // Numbers threads from 1 upward so each pre-init thread has a distinct name.
            return Thread(r, "nexus-media-pre-init-thread #" + mThreadNumber.getAndIncrement())
        }
    }
}
