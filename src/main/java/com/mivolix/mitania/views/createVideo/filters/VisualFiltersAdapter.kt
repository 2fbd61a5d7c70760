/*
 * Shows video filters as a row of circular images with names and keeps one selected index, which
 * gets a ring drawable and is reported to the listener. A tap calls select, which redraws the old
 * and new rows, scrolls to the new one and passes its filter to the listener. updateFilters swaps
 * the list and moves the selection to a given filter without calling the listener.
 */
package com.mivolix.mitania.views.createVideo.filters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.app.resources.getDrawable
import com.bumptech.glide.Glide
import com.nexus.math.replaceAll
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.views.baseViews.BaseAdapter

class VisualFiltersAdapter(val listener: (VideoFilter) -> Unit) : BaseAdapter<VisualFiltersAdapter.FilterViewHolder>() {

    private val filters = mutableListOf<VideoFilter>()
    /**
     * Index into filters that bind compares with each row's adapterPosition to decide which single
     * row gets ring_bg.
     */
    var selectedPosition = 0

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(filters[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cam_filter, parent, false))
    }

    inner class FilterViewHolder(override val containerView: View) :
        BaseViewHolder<VideoFilter>(containerView) {
        init {
            // Tapping the already selected filter falls back to the first one
            click(containerView) {
                if (adapterPosition == selectedPosition) {
                    select(0)
                } else {
                    select(adapterPosition)
                }
            }
        }

        override fun bind(data: VideoFilter) {
            Glide.with(containerView).load(data.imageRes).circleCrop()
                .into(containerView.findViewById<AppCompatImageView>(R.id.filter_image))
            containerView.findViewById<TextView>(R.id.filter_name).text = data.name
            containerView.findViewById<AppCompatImageView>(R.id.filter_image).background =
                    if (adapterPosition == selectedPosition)
                        getDrawable(R.drawable.ring_bg)
                    else null
        }

        private fun select(adapterPosition: Int) {
            // The old index is kept so both rows rebind: moving from 2 to 5 notifies 2 then 5, and
            // tapping 5 again selects 0, notifying 5 then 0.
            val pos = selectedPosition
            selectedPosition = adapterPosition
            notifyItemChanged(pos)
            notifyItemChanged(selectedPosition)
            // Position 0 is never scrolled to, so falling back to the first filter leaves the list
            // where it is.
            if (selectedPosition != 0) {
                recyclerView?.smoothScrollToPosition(selectedPosition)
            }
            listener(filters[selectedPosition])
        }
    }

    fun updateFilters(filter: VideoFilter?, rList: List<VideoFilter>) {
        filters.replaceAll(rList)
        // A null filter keeps the current index; a filter not found in rList gives -1 from
        // indexOf, so no row matches and none is ringed.
        selectedPosition = filter?.let { rList.indexOf(it) } ?: selectedPosition
    }
}
