/*
 * A RecyclerView adapter lists VideoEffect transitions, and each row previews its shader live in a
 * GLSurfaceView driven by a TransitionRenderer. One index, selectedPosition, is shared by the row
 * click listener, bind and selectPosition, and it decides which row carries the rect_bg highlight.
 * A click on position 0 reports null to onEffectSelected. Rows are created non-recyclable and
 * bound both in onBindViewHolder and again when attached to the window. release tears down the GL
 * view and the renderer's textures, both on recycle and for every held row when the adapter
 * detaches.
 */
package com.mivolix.mitania.views.transition.adapters

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.AppGlobals
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ColorHelper
import com.mivolix.mitania.helpers.ViewUtils
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.videoProcessing.transitions.TransitionRenderer
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.customViews.AspectRatioFrameLayout

class TransitionItemsAdapter(
        val fragment: BaseFragment,
        val onEffectSelected: (VideoEffect?) -> Unit
) : BaseAdapter(), LifecycleObserver {

    /**
     * Backing list; an index here equals the adapter position of its row.
     */
    var effects = mutableListOf<VideoEffect>()

    init {
        fragment.lifecycle?.addObserver(this)
    }

    /**
     * Index into effects of the highlighted row; it starts at 0, which the click handler treats as
     * no transition.
     */
    var selectedPosition = 0

    /**
     * The cast is unconditional, so every holder this adapter sees must be an EffectViewHolder,
     * which onCreateViewHolder guarantees.
     */
    override fun onViewRecycled(_holder: RecyclerView.ViewHolder) {
        (_holder as EffectViewHolder).release()
    }

    override fun onDetachedFromRecyclerView() {
        // Ensure that all the renderers and GLSurface views are released
        repeat(effects.size) { pos ->
            super.getHolderAt(pos)?.run {
                (this as EffectViewHolder).release()
            }
        }
        super.onDetachedFromRecyclerView()
    }

    /**
     * Only rows currently laid out are repainted here; rows off screen pick up the highlight from
     * bind when they are bound again.
     */
    fun selectPosition(position: Int) {
        val prevPosition = selectedPosition
        selectedPosition = position
        recyclerView?.run {
            findViewHolderForAdapterPosition(prevPosition)?.itemView
                    ?.run {
                        findViewById<AppCompatImageView>(R.id.image_mask)?.background =
                                if (prevPosition == selectedPosition)
                                    AppGlobals.getDrawable(R.drawable.rect_bg)
                                else null
                    }
            findViewHolderForAdapterPosition(selectedPosition)?.itemView
                    ?.run {
                        findViewById<AppCompatImageView>(R.id.image_mask)?.background =
                                AppGlobals.getDrawable(R.drawable.rect_bg)
                    }
        }
        // Selecting position 0 does not scroll the list.
        if(selectedPosition != 0) {
            recyclerView?.scrollToPosition(selectedPosition)
        }
    }

    fun selectEffect(effect: VideoEffect?) {
        // Matching is by id, not by identity; an id that is not found leaves the selection
        // unchanged.
        val position = effects.indexOfFirst { it.id == effect?.id }
        if (position != -1) {
            selectPosition(position)
        }
    }

    override fun getItemCount() = effects.size

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        val holder = _holder as EffectViewHolder
        val effect = effects[position]
        holder.bind(effect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(
                LayoutInflater.from(parent.context)
                        .inflate(
                                R.layout.item_transition,
                                parent,
                                false
                        )
        ) {
            return EffectViewHolder(
                    this
            ).apply {
                // Holders are never recycled, so each row keeps its own GL view and renderer while
                // it is held.
                setIsRecyclable(false)
            }
        }
    }

    override fun onViewAttachedToWindow(_holder: RecyclerView.ViewHolder) {
        val holder = _holder as EffectViewHolder
        // Rebinding on attach rebuilds the renderer and GL view if release cleared them.
        holder.bind(effects[holder.adapterPosition])
    }

    inner class EffectViewHolder(itemView: View) : BaseViewHolder<VideoEffect>(itemView) {

        init {
            setClickListener(itemView) {
                // Clicking the selected item deselects it (position 0 means no transition)
                val usedPos = if (adapterPosition == selectedPosition) 0 else adapterPosition
                val item = if (usedPos == 0) null else effects[usedPos]
                selectPosition(usedPos)
                onEffectSelected(item)
            }
        }


        /**
         * Created on the first bind that has a shader; later binds only swap the shader.
         */
        var renderer: TransitionRenderer? = null

        /**
         * Memoizes findViewById per id, so each view is looked up once per holder.
         */
        val viewCache = mutableMapOf<Int, View>()

        @Suppress("UNCHECKED_CAST")
        fun <T : View> findCachedView(id: Int): T {
            if (!viewCache.containsKey(id)) {
                viewCache[id] = itemView.findViewById<T>(id)
            }
            return viewCache[id]!! as T
        }

        var glView: GLSurfaceView? = null

        fun bind(obj: VideoEffect) {
            // A shader read from shaderPath takes precedence over the inline fragmentShader.
            val shader =
                    obj.shaderPath?.let {
                        ColorHelper.readShaderFile(it)
                    } ?: obj.fragmentShader
            // An effect without any shader shows the no-transition icon in place of the preview
            // card.
            if (shader == null) {
                ViewUtils.makeInvisible(findCachedView<CardView>(R.id.card_view))
                ViewUtils.show(findCachedView<AppCompatImageView>(R.id.no_transition_icon))
            } else {
                ViewUtils.hide(findCachedView<AppCompatImageView>(R.id.no_transition_icon))
                ViewUtils.show(findCachedView<CardView>(R.id.card_view))
                ViewUtils.show(findCachedView<AppCompatImageView>(R.id.placeholder))
                if (renderer == null) {
                    renderer =
                            TransitionRenderer(
                                    shader,
                                    object : TransitionRenderer.TransitionRendererListener {
                                        override fun onReady() {
                                            // The render request is posted to the view's message
                                            // queue, and it uses whichever glView is current when
                                            // the post runs.
                                            glView?.post {
                                                glView?.requestRender()
                                            }
                                        }
                                    }
                            )
                    // The GLSurfaceView is built in code and replaces anything already inside the
                    // wrapper.
                    if (glView == null) {
                        glView =
                                GLSurfaceView(itemView.context).apply { id = R.id.video_view }
                        findCachedView<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
                        findCachedView<AspectRatioFrameLayout>(R.id.video_view_wrapper).addView(glView)
                    }
                    glView?.run {
                        // GLSurfaceView requires the client version to be set before setRenderer.
                        setEGLContextClientVersion(2)
                        setRenderer(renderer)
                    }
                } else {
                    // The shader swap is queued onto the GL thread, where the renderer's GL
                    // context is current.
                    glView?.queueEvent {
                        renderer?.updateShader(shader)
                    }
                }
            }

            // The highlight is recomputed on every bind, so rows that scroll back into view
            // reflect the current selection.
            findCachedView<AppCompatImageView>(R.id.image_mask).background =
                    if (adapterPosition == selectedPosition) AppGlobals.getDrawable(R.drawable.rect_bg)
                    else null
        }

        /**
         * Both glView and renderer end up null, so the next bind builds a fresh view and renderer.
         */
        fun release() {
            glView?.onPause()
            glView = null
            findCachedView<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()

            renderer?.run {
                // Both texture ids are deleted and reset to -1 before the renderer releases
                // itself.
                val idArray = intArrayOf(textureId)
                GLES20.glDeleteTextures(1, idArray, 0)
                textureId = -1
                val idArray2 = intArrayOf(maskTextureId)
                GLES20.glDeleteTextures(1, idArray2, 0)
                maskTextureId = -1
                release()
            }

            renderer = null
        }
    }
}
