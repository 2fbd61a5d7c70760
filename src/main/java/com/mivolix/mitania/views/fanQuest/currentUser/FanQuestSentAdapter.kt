/*
 * Lists the fan quests the current user sent: each row shows the quest user's picture and name,
 * the track name and a watch action that appears only for completed requests. Paging and the
 * trailing loading footer work as in the received adapter, through setData and noMoreData. Both
 * the row and the watch action open TrackActivity with FANQUEST provenance. Click handlers are
 * attached inside onBindViewHolder, so each bind sets them again on the reused view.
 */
package com.mivolix.mitania.views.fanQuest.currentUser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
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
import kotlinx.android.synthetic.main.item_fan_quest_sent.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class FanQuestSentAdapter(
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
    override fun getItemCount()=
    if(quests.isEmpty()) 0 else quests.size+1

    // With 2 quests there are 3 items: positions 0 and 1 get type 0 and position 2 gets 999; an
    // empty list shows nothing, not even the footer.
    override fun getItemViewType(position: Int)=
            if(position==quests.size) 999 else 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SentViewHolder.
        val vh = holder as FanQuestSentAdapter.SentViewHolder
        if (vh.itemViewType == 999){
            vh.itemView.run {
                // The spinner stays visible while more pages may still arrive and hides once
                // noMoreData is set.
                progress_bar.showIf(noMoreData.not())
            }
        }else {

            val quest=quests[position]
            vh.itemView.run {
                Glide.with(this)
                    .loadUrlImage(quest.user?.profileImage?.originalUrl, RequestOptions().circleCrop(), ImageSize.PROFILE_PIC_SMALL)
                    .placeholder(R.drawable.placeholder_user_bg)
                    .error(R.drawable.placeholder_user_bg)
                    .transform(CircleCrop())
                    .into(fan_quest_sent_image)

                fan_quest_sent_name.text=quest.user?.name

                fan_quest_sent_desc.text=quest.track?.trackName

                // Set on every bind, so a recycled view never keeps the visibility from an earlier
                // quest.
                fan_quest_watch_action.showIf(quest.isReqCompleted)

                // The handler reads vh.adapterPosition at tap time rather than the bound position,
                // so it follows the row if items move; quests is indexed directly with that
                // position.
                vh.click(this@run) {
                    quests[vh.adapterPosition].track?.let {
                        it.provenance = Queries.PROVENANCE_TYPE.FANQUEST.name
                        fragment.startActivity(TrackActivity.createIntent(fragment.requireContext(), it))
                    }
                }

                // Opens the same track screen as tapping the row itself.
                vh.click(fan_quest_watch_action) {
                    quests[vh.adapterPosition].track?.let {
                        it.provenance = Queries.PROVENANCE_TYPE.FANQUEST.name
                        fragment.startActivity(TrackActivity.createIntent(fragment.requireContext(), it))
                    }
                }

            }
        }
    }

    // Only quest rows get the bottom margin from dimens; the footer keeps its layout's own params.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)=
        SentViewHolder(LayoutInflater.from(parent.context).inflate(if(viewType==999) R.layout.item_loading else R.layout.item_fan_quest_sent, parent, false).apply {
            if (viewType != 999 ){
                (layoutParams as RecyclerView.LayoutParams).let { params ->
                    params.bottomMargin = getDimension(R.dimen.basic_item_bottom_margin).toInt()
                }
            }
        })

    // Adds nothing to BaseViewHolder; all click wiring for this holder happens in
    // onBindViewHolder.
    inner class SentViewHolder(itemView: View): BaseViewHolder<FanQuest>(itemView)

}
