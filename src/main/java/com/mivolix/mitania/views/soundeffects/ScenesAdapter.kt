/*
 * Shows one thumbnail per scene and highlights a single selected scene. updateScenes replaces the
 * list and resets the selection to the first scene. It then extracts a frame from each scene's
 * first segment file on an IO thread and stores the bitmaps on the main thread before redrawing.
 * Tapping a thumbnail moves the highlight by repainting only the old and new rows, and reports the
 * scene to the fragment's onSceneSelected.
 */
package com.mivolix.mitania.views.soundeffects

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.logging.Logger
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.nexus.math.addItemSafely
import com.nexus.math.extractFrame
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView

class ScenesAdapter(
    val fragment: SoundEffectsFragment
) : BaseAdapter<ScenesAdapter.SegmentViewHolder>() {

    class SegmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var scenes = mutableListOf<Scene>()
    /**
     * Keyed by the Scene object and only ever added to, so entries from earlier scene lists stay
     * here; Glide receives null for any scene without an extracted frame.
     */
    private var thumbnails = hashMapOf<Scene, Bitmap>()

    /**
     * -1 means nothing is selected; updateScenes sets it to 0.
     */
    private var selectedPosition: Int = -1

    /**
     * Glide's RoundedCorners takes the corner radius in pixels, here 6.
     */
    private val thumbnailOptions: RequestOptions =
        RequestOptions().transform(RoundedCorners(6))

    override fun getItemCount() = scenes.size

    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        val itemView = holder.itemView
        val scene = scenes[position]
        // The marker, lock, profile and delete views of the shared layout are hidden on every
        // bind, leaving only the thumbnail and its highlight.
        itemView.findViewById<View>(R.id.scene_marker).hideView()
        itemView.findViewById<AppCompatImageView>(R.id.lock_view).hideView()
        itemView.findViewById<RoundRectCornerImageView>(R.id.profile_image_view).hideView()
        itemView.findViewById<AppCompatImageView>(R.id.delete_segment).hideView()
        Glide.with(fragment).load(thumbnails[scene]).apply(thumbnailOptions).into(
            itemView.findViewById<RoundRectCornerImageView>(
                R.id.thumbnail_image_view
            )
        )
        updateSelectionHighlight(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val holder = SegmentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_segment_layout, parent, false)
        )
        // Set once per holder, so the position is read at tap time and may be -1 (NO_POSITION),
        // which setSelectedPosition ignores.
        holder.itemView.findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view)
            .setDebouncedClickAction { setSelectedPosition(holder.adapterPosition) }
        return holder
    }

    fun updateScenes(scenes: List<Scene>) {
        this.scenes.replaceAll(scenes)
        // Selection falls back to the first item even for an empty list, and the fragment is not
        // told about this default.
        selectedPosition = 0
        notifyDataSetChanged()
        // The background loop reads this copy, so a later replacement of the live list on the main
        // thread cannot change it mid-iteration.
        val sceneSnapshot = this.scenes.toList()
        // Filled only on the IO thread and merged into thumbnails on the main thread, so
        // thumbnails itself is touched only on the main thread.
        val extracted = hashMapOf<Scene, Bitmap>()
        // Thumbnails are extracted off the main thread, then the list is redrawn
        fragment.disposables.addItemSafely(Completable.fromAction {
            android.media.MediaMetadataRetriever().let { retriever ->
                for (scene in sceneSnapshot) {
                    try {
                        // Only the first segment's file is used per scene; if it cannot be opened
                        // the error is logged and that scene keeps no thumbnail.
                        retriever.setDataSource(scene.segments[0]?.actualFilePath)
                        val bm = retriever.extractFrame(
                            1,
                            55,
                            100
                        )
                        if (bm != null) extracted[scene] = bm
                    } catch (e: Exception) {
                        Logger.instance.logError("getThumbnailList error setting data source for $scene")
                    }
                }
                // One retriever serves every scene and is released once after the loop.
                retriever.release()


            }

        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { thumbnails.putAll(extracted); notifyDataSetChanged() },
                {}
            ))
    }

    /**
     * Taps on -1 or on the already selected row do nothing. Example: with 2 selected and a tap on
     * 4, the holder at 2 is repainted transparent, the holder at 4 is painted accent blue, and the
     * fragment receives scenes[4]. Rows that are off screen have no holder and get their color
     * from onBindViewHolder when they reappear.
     */
    private fun setSelectedPosition(position: Int) {
        if (position != -1 && selectedPosition != position) {
            val previousSelected = selectedPosition
            selectedPosition = position
            updateSelectionHighlight(
                if (previousSelected != -1) recyclerView?.findViewHolderForAdapterPosition(previousSelected)
                else null
            )
            updateSelectionHighlight(recyclerView?.findViewHolderForAdapterPosition(selectedPosition))
            fragment.onSceneSelected(scenes[position])
        }
    }

    /**
     * The color comes from the holder's current adapter position rather than the position it was
     * bound at, so it stays correct after items move.
     */
    private fun updateSelectionHighlight(holder: RecyclerView.ViewHolder?) {
        holder?.let{
            val color = if (it.adapterPosition == selectedPosition) R.color.accent_blue_dark.getColor() else R.color.transparent.getColor()
            val thumbnailView = it.itemView.findViewById<RoundRectCornerImageView>(R.id.thumbnail_image_view)
            thumbnailView.setBackgroundColor(color)
        }
    }
}
