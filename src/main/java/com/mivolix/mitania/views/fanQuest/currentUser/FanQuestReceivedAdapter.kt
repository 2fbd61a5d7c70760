/*
 * Shows the fan quests the current user received as a paged list of tracks with album art, artist
 * and request text, followed by one loading footer row. The hosting fragment feeds pages through
 * setData, and the footer's spinner follows noMoreData from BaseAdapter. Tapping a row tags its
 * track with FANQUEST provenance and opens TrackActivity through the fragment. Rows and footer
 * share one holder class and are told apart by view type 999.
 */
package com.mivolix.mitania.views.fanQuest.currentUser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivolix.mitania.R
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.app.resources.getDimension
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.musicTrack.TrackActivity
import kotlinx.android.synthetic.main.item_fan_quest_received.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class FanQuestReceivedAdapter(
    private val fragment: BaseFragment
) : BaseAdapter<RecyclerView.ViewHolder>(fragment) {

    // Index i of this list is adapter position i; position quests.size is the footer.
    private val quests = mutableListOf<FanQuest>()

    /** A paginated page is appended; otherwise the list is replaced. */
    fun setData(list: List<FanQuest>, paginated: Boolean) {
        // Both paths end in notifyDataSetChanged, so every row and the footer are rebound.
        if (!paginated) quests.clear()
        quests.addAll(list)
        notifyDataSetChanged()
    }

    // One extra item at the end for the loading footer
    override fun getItemCount() =
        if (quests.isEmpty()) 0 else quests.size + 1

    // With 3 quests getItemCount is 4: positions 0 to 2 get type 0 and position 3 gets 999; with
    // no quests the count is 0, so no footer appears.
    override fun getItemViewType(position: Int) =
        if (position == quests.size) 999 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates ReceivedViewHolder for both view
        // types.
        val vh = holder as FanQuestReceivedAdapter.ReceivedViewHolder
        if (vh.itemViewType == 999) {
            vh.itemView.run {
                // The spinner stays visible while more pages may still arrive and hides once
                // noMoreData is set.
                progress_bar.showIf(noMoreData.not())
            }
        } else {
            val quest = quests[position]
            vh.itemView.run {
                Glide.with(this)
                    .loadUrlImage(
                        quest.track?.albumArtUrl,
                        size = ImageSize.TRACK_ALBUM_ART
                    )
                    .placeholder(R.drawable.placeholder_album_art)
                    .error(R.drawable.placeholder_album_art)
                    .transform(RoundedCorners(16))
                    .into(fan_quest_received_image)

                fan_quest_received_name.text = quest.track?.trackName

                fan_quest_received_desc.text = quest.track?.artist
                fan_quest_received_sub_desc.text = quest.requestsString
            }
        }
    }

    // Only quest rows get the bottom margin from dimens; the footer keeps its layout's own params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReceivedViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 999) R.layout.item_loading else R.layout.item_fan_quest_received, parent, false).apply {
            if (viewType != 999) {
                (layoutParams as RecyclerView.LayoutParams).let { params ->
                    params.bottomMargin = getDimension(R.dimen.basic_item_bottom_margin).toInt()
                }
            }
        })

    // The click handler is attached once per holder and looks up the row at tap time; getOrNull
    // yields null for the footer position or a holder that has no position, so those taps do
    // nothing.
    inner class ReceivedViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView) {

        init {
            click(itemView) {
                quests.getOrNull(adapterPosition)?.track?.let {
                    // The provenance is written onto the shared track object before it is handed
                    // to TrackActivity.
                    it.provenance = Queries.PROVENANCE_TYPE.FANQUEST.name
                    fragment.startActivity(TrackActivity.createIntent(fragment.requireContext(), it))
                }
            }
        }
    }
}
