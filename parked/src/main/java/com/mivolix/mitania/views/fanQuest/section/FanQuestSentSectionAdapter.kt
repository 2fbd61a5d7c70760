/*
 * Lists the sent fan quests of one CommonSection in a RecyclerView, one row per quest showing the
 * user's round profile picture, the user's name and the track name. The item count and view type
 * follow the same paging rule as the received list: a trailing view-all slot at index quests.size
 * exists only while the list is non-empty and noMoreData is not true. onCreateViewHolder picks the
 * layout from that type and onBindViewHolder picks the click wiring, so both must keep using the
 * same type value.
 */
package com.mivolix.mitania.views.fanQuest.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.l
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.helpers.visibility
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class FanQuestSentSectionAdapter(
    private val fragment: BaseFragment, val section: CommonSection
) : BaseAdapter(fragment) {
    private val quests = section.fanQuests?.nodes ?: listOf()

    override fun getItemCount(): Int {
        // Example: 3 quests with noMoreData true gives 3 items; the same quests with pageInfo
        // missing gives 4, because a null noMoreData is not equal to true.
        return if (quests.isEmpty()) 0 else if (section.fanQuests?.pageInfo?.noMoreData == true) quests.size else quests.size + 1
    }

    // 999 is the trailing "view all" item, shown while more data can be loaded
    override fun getItemViewType(position: Int): Int {
        return if (section.fanQuests?.pageInfo?.noMoreData == true || position != quests.size) 0 else 999
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SentViewHolder
        if (viewHolder.itemViewType == 999) {
            // The view-all handler is given the adapter itself rather than the holder.
            viewHolder.itemView.also { holder.setOnClick(it, onClick = SentViewAllClick(this)) }
        } else {
            quests[position].let { quest ->
                holder.itemView.also {
                    // The profile image is loaded from the user's original image URL with a circle
                    // crop at the PROFILE_PIC_SMALL size.
                    Glide.with(it).loadImage(
                        quest.user?.profileImage?.originalUrl,
                        RequestOptions().circleCrop(), ImageSize.PROFILE_PIC_SMALL
                    ).j(R.drawable.placeholder_user_bg).v(R.drawable.placeholder_user_bg).C(l()).into(it.findViewById<AppCompatImageView>(R.id.fan_quest_sent_image))
                    it.findViewById<TextView>(R.id.fan_quest_sent_name).text = quest.user?.name
                    it.findViewById<TextView>(R.id.fan_quest_sent_desc).text = quest.track?.trackName
                    // The watch action is shown or hidden through the visibility helper from
                    // isReqCompleted, and this runs on every bind so a recycled row does not keep
                    // the previous quest's state.
                    it.findViewById<LinearLayout>(R.id.fan_quest_watch_action).visibility(quest.isReqCompleted)
                    holder.setOnClick(it, onClick = SentProfileClick(this, holder))
                    // The watch action gets its own handler on top of the whole-row handler set
                    // just above, so taps on it and taps on the rest of the row go to different
                    // click objects.
                    holder.setOnClick(it.findViewById(R.id.fan_quest_watch_action), onClick = SentWatchClick(this, holder))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SentViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 999) R.layout.item_fan_quest_view_all else R.layout.item_fan_quest_sent, parent, false).also {
            if (viewType == 999) (it.layoutParams as RecyclerView.LayoutParams).apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        })
    }


    inner class SentViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView)

}
