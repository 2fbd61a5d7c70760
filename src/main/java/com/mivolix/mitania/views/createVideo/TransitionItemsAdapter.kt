/*
 * Lists transition effects as selectable tiles, with a fixed "NORMAL" entry at position 0 that
 * stands for no transition. Each tile with a shader path plays a live preview in a GLSurfaceView
 * driven by a TransitionRendererForImage that the holder owns. The renderer is created on first
 * bind, gets its shader swapped on later binds and is released when the holder is recycled. The
 * selection is held in selectedPosition and shown by the image_mask background, which
 * selectTransition sets on the visible holders directly instead of rebinding them.
 */
package com.mivolix.mitania.views.createVideo

import android.opengl.GLSurfaceView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.videoProcessing.transitions.TransitionRendererForImage
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

/**
 * Lists the transition effects after a "no transition" entry at position 0, which reaches the
 * listener as null.
 */
class TransitionItemsAdapter(val listener: (VideoEffect?) -> Unit) : BaseAdapter<TransitionItemsAdapter.ViewHolder>() {
    /**
     * setTransitions keeps this sentinel at index 0, so adapter position 0 always means no
     * transition.
     */
    val transitions = mutableListOf<VideoEffect>(VideoEffect("NORMAL", null, 0L, true))
    private var selectedPosition = 0

    fun setTransitions(effects: List<VideoEffect>) {
        // Removes every entry after the sentinel; on the first call this sublist is empty and
        // nothing changes.
        transitions.subList(1, transitions.size).clear()
        // Effects flagged isNoTransition are dropped so the sentinel stays the only entry of that
        // kind.
        transitions.addAll(effects.filterNot { it.isNoTransition })
        notifyDataSetChanged()
    }

    /**
     * Position of the entry with the transition's name; null or an unknown name gives 0.
     */
    fun positionOf(transition: VideoEffect?): Int =
        if (transition == null) 0 else transitions.indexOfFirst { it.name == transition.name }.coerceAtLeast(0)

    override fun getItemCount(): Int = transitions.size

    internal fun selectTransition(newSelectedPosition: Int) {
        val oldSelectedPosition = selectedPosition
        selectedPosition = newSelectedPosition
        // When the same position is selected again, both lookups hit one holder, so its highlight
        // is kept instead of cleared.
        recyclerView?.findViewHolderForAdapterPosition(oldSelectedPosition)?.itemView?.findViewById<AppCompatImageView>(R.id.image_mask)?.background = if (oldSelectedPosition == selectedPosition) drawable(R.drawable.rect_bg) else null
        recyclerView?.findViewHolderForAdapterPosition(selectedPosition)?.itemView?.findViewById<AppCompatImageView>(R.id.image_mask)?.background = drawable(R.drawable.rect_bg)
        if(selectedPosition != 0)
            recyclerView?.smoothScrollToPosition(selectedPosition)
    }

    fun setSelectedPosition(position: Int) {
        selectTransition(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(transitions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transition, parent, false))
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This rebinds on every attach, so a holder whose renderer is still alive gets its shader
        // updated instead of a new surface.
        holder.bindData(transitions[holder.adapterPosition])
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.releaseRenderer()
    }

    inner class ViewHolder(val itemView: View) : BaseViewHolder<VideoEffect>(itemView) {

        init {
            itemView.click {
                // Tapping the already selected item falls back to position 0 (no transition)
                val newSelectedPosition = if(adapterPosition == selectedPosition) 0 else adapterPosition
                val transition = if(newSelectedPosition == 0) null else transitions[newSelectedPosition]
                selectTransition(newSelectedPosition)
                listener.invoke(transition)
            }
        }

        private var videoView: GLSurfaceView? = null
        var renderer: TransitionRendererForImage? = null

        fun bindData(data: VideoEffect) {
            data.shaderPath?.let { shaderPath ->
                containerView.findViewById<AppCompatImageView>(R.id.no_transition_icon).gone()
                containerView.findViewById<View>(R.id.card_view).show()
                containerView.findViewById<View>(R.id.placeholder).show()
                if(renderer == null) {
                    renderer = TransitionRendererForImage(data, object : TransitionRendererForImage.Listener {
                        override fun surfaceCreated() {
                            // The callback is posted to the view so the placeholder is hidden on
                            // the UI thread once the GL surface exists.
                            videoView?.post {
                                containerView.findViewById<View>(R.id.placeholder).hide()
                            }
                        }
                    })
                    // A GLSurfaceView accepts setRenderer only once, so a new view is made when a
                    // renderer is created after releaseRenderer has cleared both fields.
                    if(videoView == null) {
                        videoView = GLSurfaceView(itemView.context).apply { id = 2131363722 }
                        containerView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
                        containerView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).addView(videoView)
                    }

                    // The EGL client version must be set before setRenderer; version 2 requests an
                    // OpenGL ES 2.0 context.
                    videoView?.setEGLContextClientVersion(2)
                    videoView?.setRenderer(renderer)
                } else {
                    // queueEvent runs the shader update on the GL thread that owns the renderer's
                    // context.
                    videoView?.queueEvent {
                        renderer?.updateFragmentShader(shaderPath)
                    }
                }
            } ?: kotlin.run {
                containerView.findViewById<View>(R.id.card_view).hide()
                containerView.findViewById<AppCompatImageView>(R.id.no_transition_icon).show()
            }
            containerView.findViewById<ImageView>(R.id.image_mask).background = if (adapterPosition == selectedPosition) drawable(R.drawable.rect_bg) else null
        }

        /**
         * onPause stops the GL thread before the renderer is released. Nulling both fields makes
         * the next bindData build a new surface and renderer.
         */
        fun releaseRenderer() {
            videoView?.onPause()
            videoView = null
            containerView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
            renderer?.release()
            renderer = null
        }
        override fun bind(data: VideoEffect) {
            bindData(data)
        }
    }
}
