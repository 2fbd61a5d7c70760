/*
 * Shows a user's fan quests from one CommonSection as fixed-width cards, each with album art,
 * track name, artist, request text and a request button. Counting and view typing follow the same
 * paging rule as the other section adapters, adding a view-all slot at index quests.size while the
 * list is non-empty and noMoreData is not true. Each card binds two clicks: one for the whole card
 * and one for the request text, which is also given the card view. The request button's look comes
 * from isFanQuestRequested on the track's context and is applied through updateRequestButton on
 * every bind.
 */
package com.mivolix.mitania.views.fanQuest.section

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.dpToPx
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.helpers.markDisabled
import com.mivolix.mitania.helpers.markEnabled
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class FanQuestUserSectionAdapter(
    private val fragment: BaseFragment, val section: CommonSection
) : BaseAdapter(fragment) {
    private val quests = section.fanQuests?.nodes ?: listOf()

    override fun getItemCount(): Int {
        // Example: 10 quests with noMoreData false gives 11 items, position 10 being the view-all
        // card.
        return if (quests.isEmpty()) 0 else if (section.fanQuests?.pageInfo?.noMoreData == true) quests.size else quests.size + 1
    }

    // 999 is the trailing "view all" item, shown while more data can be loaded
    override fun getItemViewType(position: Int): Int {
        return if (section.fanQuests?.pageInfo?.noMoreData == true || position != quests.size) 0 else 999
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserViewHolder
        if (viewHolder.itemViewType == 999) {
            viewHolder.itemView.also { holder.setOnClick(it, onClick = ViewAllUserClick(holder)) }
        } else {
            // Position is below quests.size here, since only that index can carry type 999 and the
            // count never goes past it.
            val quest = quests[position]
            holder.itemView.also {
                Glide.with(it).loadImage(
                        quest.track?.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART
                    ).j(R.drawable.placeholder_album_art).v(R.drawable.placeholder_album_art).C(RoundedCorners(16)).into(it.findViewById<AppCompatImageView>(R.id.fan_quest_request_image))
                it.findViewById<TextView>(R.id.fan_quest_request_name).text = quest.track?.trackName
                it.findViewById<TextView>(R.id.fan_quest_request_desc).text = quest.track?.artist
                it.findViewById<TextView>(R.id.fan_quest_request_sub_desc).text = quest.requestsString
                // A null isFanQuestRequested, from a missing track or context, is passed through
                // and shown as not requested.
                holder.updateRequestButton(it, quest.track?.context?.isFanQuestRequested)
                holder.setOnClick(it, onClick = UserCardClick(this, holder))
                // RequestTextClick is given the card view as well as the holder, and it is
                // attached with setTextClick rather than setOnClick.
                holder.setTextClick(it.findViewById<TextView>(R.id.fan_quest_request_text), onClick = RequestTextClick(this, holder, it))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(if (viewType == 999) R.layout.item_fan_quest_view_all else R.layout.item_fan_quest_user_profile, parent, false).also {
            // View-all cards fill the parent's height; quest cards get a fixed 300 dp width,
            // converted to pixels by dpToPx.
            if (viewType == 999) (it.layoutParams as RecyclerView.LayoutParams).apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
            else (it.layoutParams as RecyclerView.LayoutParams).apply { width = dpToPx(300f) }
        })
    }

    inner class UserViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView) {
        /**
         * Both branches set color, label and enabled state because RecyclerView reuses card views,
         * so a card that showed requested must be reset when it is rebound to an unrequested
         * quest. Only true counts as requested; false and null both show the blue request label
         * and call markEnabled.
         */
        fun updateRequestButton(view: View, requested: Boolean?){
            if(requested == true) {
                view.findViewById<TextView>(R.id.fan_quest_request_text).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.gray_lighter))
                    setText(R.string.text_requested)
                    markDisabled()
                }
            } else {
                view.findViewById<TextView>(R.id.fan_quest_request_text).apply {
                    setTextColor(ContextCompat.getColor(context, R.color.accent_blue))
                    setText(R.string.text_request)
                    markEnabled()
                }
            }
        }
    }

}
