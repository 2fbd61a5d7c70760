/*
 * Lists another user's fan quests with a trailing loading footer and lets the viewer request each
 * quest once. updateData replaces the list or appends to it. Binding fills in the track details
 * and sets the request button from quest.user.context.isFanQuestRequested. A tap on the row or on
 * the request text sends the request through UserFanQuestsFragment. It then sets that flag in the
 * model and greys out the button through QuestViewHolder.setRequestedState. Once the flag is set,
 * further taps return early.
 */
package com.mivolix.mitania.views.fanQuest.otherUser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.mivolix.mitania.R
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.app.resources.getDimension
import com.app.resources.getString2
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import kotlinx.android.synthetic.main.item_fan_quest_user_profile.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class UserFanQuestsAdapter(private val fragment: BaseFragment) : BaseAdapter<RecyclerView.ViewHolder>(fragment) {

    // Row positions map into this list, and position quests.size is the footer.
    private val quests = mutableListOf<FanQuest>()

    fun updateData(data: List<FanQuest>, append: Boolean) {
        if (append) {
            val itemCount = quests.size
            quests.addAll(data)
            // When the list was empty the footer appears with the first page, so one extra row is
            // counted: 0 existing plus 10 new inserts 11 rows at 0. Later appends count only the
            // new items, because the footer already exists.
            notifyItemRangeInserted(itemCount, if (itemCount == 0 && data.isNotEmpty()) data.size + 1 else data.size)
        } else {
            quests.replaceAll(data)
            notifyDataSetChanged()
        }
    }

    // No rows at all when empty; otherwise one extra footer row.
    override fun getItemCount() = when {
        quests.isEmpty() -> 0
        else -> quests.size + 1
    }

    override fun getItemViewType(position: Int) = when {
        position == quests.size -> 999
        else -> 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as QuestViewHolder
        when (holder.itemViewType) {
            999 -> {
                // The footer spinner shows unless noMoreData is set.
                holder.itemView.progress_bar.showIf(noMoreData.not())
            }
            else -> {
                val quest = quests[position]

                holder.itemView.apply {
                    Glide.with(this)
                            .loadUrlImage(quest.track?.albumArtUrl, size = ImageSize.TRACK_ALBUM_ART)
                            .placeholder(R.drawable.placeholder_album_art)
                            .error(R.drawable.placeholder_album_art)
                            .transform(RoundedCorners(16))
                            .into(fan_quest_request_image)

                    fan_quest_request_name.text = quest.track?.trackName

                    fan_quest_request_desc.text = quest.track?.artist

                    fan_quest_request_sub_desc.text = quest.requestsString

                    // The button state is set again from the model on every bind, so a recycled
                    // view never keeps another quest's requested look.
                    holder.setRequestedState(this, quest.user?.context?.isFanQuestRequested == true)

                    // The row and the request text run the same steps. Writing the flag into the
                    // model makes the early return block a second send and keeps the state across
                    // rebinds.
                    holder.click(this) {
                        if (quest.user?.context?.isFanQuestRequested == true) return@click
                        (fragment as? UserFanQuestsFragment)?.sendFanQuest(quest.track?.id)
                        quest.user?.context?.isFanQuestRequested = true
                        holder.setRequestedState(this, true)
                    }

                    holder.click(fan_quest_request_text) {
                        if (quest.user?.context?.isFanQuestRequested == true) return@click
                        (fragment as? UserFanQuestsFragment)?.sendFanQuest(quest.track?.id)
                        quest.user?.context?.isFanQuestRequested = true
                        // this@apply passes the whole item view, which setRequestedState searches
                        // for the request text.
                        holder.setRequestedState(this@apply, true)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(when {
            viewType == 999 -> R.layout.item_loading
            else -> R.layout.item_fan_quest_user_profile
        }, parent, false)
            .also {
                // The footer keeps its inflated margins; item rows get the
                // basic_item_bottom_margin dimension, truncated to whole pixels by toInt.
                if (viewType != 999) {
                    val lp = it.layoutParams
                    lp as RecyclerView.LayoutParams
                    lp.bottomMargin = getDimension(R.dimen.basic_item_bottom_margin).toInt()
                }
            }
        return QuestViewHolder(view)
    }

    inner class QuestViewHolder(itemView: View) : BaseViewHolder<FanQuest>(itemView) {
        /**
         * Both branches set the text, the colour and the enabled state, so a recycled view is
         * fully reset either way: requested is grey and disabled, otherwise accent blue and
         * enabled.
         */
        fun setRequestedState(view: View, isRequested: Boolean) {
            when (isRequested) {
                true -> view.findViewById<TextView>(R.id.fan_quest_request_text).apply {
                    text = getString2(R.string.text_requested)
                    setTextColor(ContextCompat.getColor(context, R.color.gray_lighter))
                    disableView(this)
                }
                false -> view.findViewById<TextView>(R.id.fan_quest_request_text).apply {
                    text = getString2(R.string.text_request)
                    setTextColor(ContextCompat.getColor(context, R.color.accent_blue))
                    enableView(this)
                }
            }
        }
    }
}
