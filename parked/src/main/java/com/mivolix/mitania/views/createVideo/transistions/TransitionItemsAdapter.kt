/*
 * Lists video transitions, and each row previews its transition live in its own GLSurfaceView
 * driven by a TransitionRenderer. Position 0 is the "no transition" choice: tapping it, or tapping
 * the row that is already selected, reports null to onTransitionSelected, while any other tap
 * reports that transition. The selection shows as the rect_bg background on image_mask and is
 * updated directly on the bound holders instead of through a rebind. z tears down a holder's GL
 * surface and textures, and w binds the holder again from its position.
 */
package com.mivolix.mitania.views.createVideo.transistions

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.mivolix.mitania.JsonProvider
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.hideGone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.videoProcessing.transitions.TransitionRenderer
import com.mivolix.mitania.videoProcessing.transitions.VideoTransition
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.customViews.AspectRatioFrameLayout

class TransitionItemsAdapter(val onTransitionSelected: (VideoTransition?) -> Unit) :
        BaseAdapter() {

    /**
     * Index into transitions; 0 means no transition is chosen.
     */
    var selectedPosition = 0
    var transitions: List<VideoTransition> = mutableListOf()

    override fun getItemCount() = transitions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_transition, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val itemViewHolder = holder as ItemViewHolder
        val transition = transitions[position]
        itemViewHolder.bind(transition)
    }

    /**
     * Deletes both renderer textures and sets their ids to -1 before release. Nulling renderer and
     * glView makes the next bind build a new renderer and a new surface.
     */
    override fun z(holder: BaseViewHolder<*>) {
        val itemViewHolder = (holder as ItemViewHolder)
        itemViewHolder.glView?.onPause()
        itemViewHolder.glView = null
        itemViewHolder.itemView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
        itemViewHolder.renderer?.let {
            GLES20.glDeleteTextures(1, intArrayOf(it.firstTextureId), 0)
            it.firstTextureId = -1
            GLES20.glDeleteTextures(1, intArrayOf(it.secondTextureId), 0)
            it.secondTextureId = -1
            it.release()
        }
        itemViewHolder.renderer = null
    }

    override fun w(holder: BaseViewHolder<*>) {
        (holder as ItemViewHolder).bind(transitions[holder.f()])
    }

    fun updateSelection(position: Int) {
        // The old index is kept so its row can lose the highlight after the field changes.
        val viewPosition = selectedPosition
        selectedPosition = position
        recyclerView?.G(viewPosition)?.itemView?.findViewById<AppCompatImageView>(R.id.image_mask)?.let {
            // The old row keeps rect_bg only when the index is unchanged; for example, with 3
            // selected, updateSelection(3) leaves row 3 highlighted.
            it.background = if (viewPosition == selectedPosition) JsonProvider.getDrawable(R.drawable.rect_bg) else null
        }
        recyclerView?.G(selectedPosition)?.itemView?.findViewById<AppCompatImageView>(R.id.image_mask)?.apply {
            background = JsonProvider.getDrawable(R.drawable.rect_bg)
        }
        if (selectedPosition != 0) {
            recyclerView?.r0(selectedPosition)
        }
    }

    inner class ItemViewHolder(val view: View) : BaseViewHolder<VideoTransition>(view) {

        var renderer: TransitionRenderer? = null
        var glView: GLSurfaceView? = null

        init {
            setClickAction(itemView) {
                // Example: with 2 selected, tapping row 2 gives position 0 and reports null;
                // tapping row 4 selects 4 and reports transitions[4].
                val position = if (f() == selectedPosition) 0 else f()
                val item = if (position == 0) {
                    null
                } else {
                    transitions[position]
                }
                updateSelection(position)
                onTransitionSelected(item)
            }
        }

        fun bind(data: VideoTransition) {
            val imagePath = data.getImagePath()
            // A null image path means this item has no preview: the card is hidden as gone and the
            // no-transition icon is shown.
            if (imagePath != null) {
                hide(itemView.findViewById(R.id.no_transition_icon))
                show(itemView.findViewById(R.id.card_view))
                show(itemView.findViewById(R.id.placeholder))
                // The renderer is created only on the first bind with the item's data. Later binds
                // reuse it and queue a LoadImageEvent on the GL thread to load the new image path.
                if (renderer == null) {
                    val renderListener = object : TransitionRenderer.RenderListener {
                        override fun onFrameReady() {
                            // Each ready frame posts a RenderRunnable to the view's UI queue;
                            // nothing is posted once glView is null.
                            glView?.post(RenderRunnable(this@ItemViewHolder))
                        }
                    }
                    renderer = TransitionRenderer(data, renderListener)
                    if (glView == null) {
                        glView = GLSurfaceView(view.context)
                        glView!!.id = R.id.video_view
                        itemView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).removeAllViews()
                        itemView.findViewById<AspectRatioFrameLayout>(R.id.video_view_wrapper).addView(glView)
                    }
                    // GLSurfaceView requires the EGL client version to be set before setRenderer.
                    glView?.setEGLContextClientVersion(2)
                    glView?.setRenderer(renderer)
                } else {
                    glView?.queueEvent(LoadImageEvent(this, imagePath))
                }
            } else {
                hideGone(itemView.findViewById(R.id.card_view))
                show(itemView.findViewById(R.id.no_transition_icon))
            }
            // Recycled holders may carry an old highlight, so each bind resets the background
            // against selectedPosition.
            itemView.findViewById<AppCompatImageView>(R.id.image_mask).apply {
                val backgroundDrawable = if (this@ItemViewHolder.f() == selectedPosition) {
                    JsonProvider.getDrawable(R.drawable.rect_bg)
                } else {
                    null
                }
                background = backgroundDrawable
            }
        }
    }
}
