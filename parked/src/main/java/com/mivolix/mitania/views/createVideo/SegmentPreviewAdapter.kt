/*
 * Shows recorded video segments as thumbnails, loading each image through Glide from the segment's
 * file path. The owning CameraFragment drives the list by clearing it, dropping its last entry or
 * adding or replacing entries; each change edits the backing list and then notifies the adapter.
 * Tapping a thumbnail logs an analytics event tagged with the pending action's creation mode and
 * asks the fragment to show the trim view for that index.
 */
package com.mivolix.mitania.views.createVideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.c5.z
import com.lanranex.CameraFragment
import com.mivolix.mitania.databinding.SegmentPreviewBinding
import com.l5.i
import com.nexus.math.ImageSize
import com.nexus.loadFileImage
import com.nexus.replaceAll
import com.nexus.setTouchScaleFeedbackDefault
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.v4.j
import java.io.File

class SegmentPreviewAdapter(val fragment: CameraFragment): BaseAdapter<SegmentPreviewAdapter.SegmentViewHolder>()  {

    private var segments: MutableList<VideoSegment> = mutableListOf()
    /**
     * Built once and passed to every thumbnail load, so all holders share the same request
     * options.
     */
    private val requestOptions = i().p0(z(4))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        val view = SegmentPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return SegmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: SegmentViewHolder, position: Int) {
        // Set again on every bind; the lambda captures this bind's position, so a tap opens the
        // trim view for the index the holder was last bound at.
        holder.binding.segmentPreviewImageView.setTouchScaleFeedbackDefault {
            val bundle = Bundle()
            bundle.putString("source", fragment.viewModel.getPendingAction().getCreationMode())
            log(RizzleEvent.segment_thumbnail_tapped, bundle)
            fragment.showTrimImage(position)
        }
        holder.bind(segments[position])
    }

    override fun getItemCount(): Int = segments.size

    fun clearSegments() {
        segments.clear()
        notifyDataSetChanged()
    }

    fun removeLastSegment() {
        // Expects at least one segment: on an empty list the index is -1 and removeAt throws
        // IndexOutOfBoundsException.
        val i = segments.size - 1
        segments.removeAt(i)
        y(i)
    }

    fun updateSegments(segments: List<VideoSegment>, replace: Boolean) {
        if(replace) {
            replaceAll(this.segments, segments)
            notifyDataSetChanged()
        } else {
            this.segments.addAll(segments)
            s(this.segments.size - 1)
        }
        // Runs after both branches with the new last index; after replacing with an empty list
        // this index is -1.
        recyclerView?.o1(this.segments.size - 1)
    }

    inner class SegmentViewHolder(val binding: SegmentPreviewBinding) : BaseViewHolder<VideoSegment>(binding.root) {
        override fun bind(data: VideoSegment) {

            loadFileImage(Glide.with(binding.root), File(data.getActualFilePath()), requestOptions, ImageSize.SEGMENT_PREVIEW_CARD)
                .n0(true)
                .g(j.b)
                .I0(binding.segmentPreviewImageView)
        }
    }
}
