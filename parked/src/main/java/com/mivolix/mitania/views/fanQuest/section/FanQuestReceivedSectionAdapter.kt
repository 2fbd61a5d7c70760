/*
 * Feeds a RecyclerView with the received fan quests of one CommonSection, showing album art, track
 * name, artist and request text on each row. getItemCount and getItemViewType share one rule: when
 * the list is non-empty and pageInfo does not say noMoreData, one extra slot sits at index
 * quests.size. onCreateViewHolder inflates a different layout for that slot, and onBindViewHolder
 * attaches a different click handler to it, both keyed on the same type value.
 */
package com.mivolix.mitania.views.fanQuest.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class FanQuestReceivedSectionAdapter(
    private val fragment: BaseFragment, val section: CommonSection
) : BaseAdapter(fragment) {

    /**
     * Read once when the adapter is built; a null fanQuests or null nodes gives an empty list, and
     * then the adapter shows nothing.
     */
    private val quests = section.fanQuests?.nodes ?: listOf()

    override fun getItemCount(): Int {
        // Example: 4 quests with noMoreData false or null gives 5 items, the fifth being the
        // view-all slot; with noMoreData true it gives 4; with no quests it gives 0 even if more
        // data exists.
        return if (quests.isEmpty()) 0 else if (section.fanQuests?.pageInfo?.noMoreData == true) quests.size else quests.size + 1
    }

    // 999 is the trailing "view all" item, shown while more data can be loaded
    override fun getItemViewType(position: Int): Int {
        return if (section.fanQuests?.pageInfo?.noMoreData == true || position != quests.size) 0 else 999
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a ReceivedViewHolder for every view
        // type.
        val viewHolder = holder as ReceivedViewHolder
        if (viewHolder.itemViewType == 999) {
            viewHolder.itemView.also {holder.setOnClick(it, onClick = ViewAllReceivedClick(holder))
            }
        } else {
            quests[position].let { quest ->
                holder.itemView.also {
                    // Album art is requested at the TRACK_ALBUM_ART size and shaped with
                    // RoundedCorners(16), a 16-pixel corner radius.
                    Glide.with(it).loadImage(
                        quest.track?.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART
                    ).j(R.drawable.placeholder_album_art).v(R.drawable.placeholder_album_art).C(RoundedCorners(16)).into(it.findViewById<AppCompatImageView>(R.id.fan_quest_received_image))
                    it.findViewById<TextView>(R.id.fan_quest_received_name).text = quest.track?.trackName
                    it.findViewById<TextView>(R.id.fan_quest_received_desc).text = quest.track?.artist
                    it.findViewById<TextView>(R.id.fan_quest_received_sub_desc).text = quest.requestsString
                    holder.setOnClick(it, onClick = ReceivedQuestClick(this, holder))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ReceivedViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 999) R.layout.item_fan_quest_view_all else R.layout.item_fan_quest_received, parent, false).also {
            // Only the view-all tile is stretched to the parent's height; quest rows keep the
            // height set in their layout.
            if (viewType == 999) (it.layoutParams as RecyclerView.LayoutParams).apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        })
    }

    inner class ReceivedViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView)
}
