/*
 * Shows a list of bounty goals in a RecyclerView inside a TrackTrimBottomSheet, one row per goal
 * with its texts, a tinted dot, up to three winner avatars, icon images and a dotted connector.
 * setData swaps the whole list and redraws every row. Each bind reads its goal from the list at
 * the holder's adapter position and resets every view it touches, because holders are recycled. A
 * scroll listener is added on attach and removed on detach; it records in the sheet's event
 * payload when scrolling stops with the last row fully visible. Tapping a row's winner area asks
 * the sheet to open the bounty screen for that goal's title.
 */
package com.mivolix.mitania.views.createVideo.music

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageResolution
import com.nexus.math.dpToPx
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.toDp
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.BountyGoals
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.views.customViews.TrackTrimBottomSheet
import kotlinx.android.synthetic.main.item_bounty_layout.view.*

class BountyTrackAdapter(val sheet: TrackTrimBottomSheet) : BaseAdapter<BountyTrackAdapter.ViewHolder>() {



    // Holds the exact list reference passed to setData; row count and every bind read from it.
    private var bountyGoalsList: List<BountyGoals> = mutableListOf()

    override fun getItemCount(): Int {
        return bountyGoalsList.size
    }

    fun setData(bountyList: List<BountyGoals>) {
        bountyGoalsList = bountyList
        // No diff is computed, so every visible row is rebound even if only one goal changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // bind looks the goal up again by adapterPosition and ignores its argument, so this lookup
        // and the one in bind must keep using the same index.
        holder.bind(bountyGoalsList[holder.adapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bounty_layout, parent, false))
    }

    // records in the event payload once the last item has been fully scrolled into view
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                // Falls back to -1 when the layout manager is not linear or no row is fully
                // visible. On an empty list itemCount - 1 is also -1, so the flag is recorded then
                // too.
                val lastCompletelyVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition() ?: -1
                if(lastCompletelyVisibleItemPosition == itemCount - 1) {
                    // This adapter only sets the flag to true and never clears it.
                    sheet.eventPayload.put("last_item_visible", true)
                }
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Paired with the removal in onDetachedFromRecyclerView so a detached adapter stops
        // writing into the sheet's payload.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    inner class ViewHolder(itemView: View): BaseViewHolder<BountyGoals>(itemView) {

        /**
         * Captured once per holder from the inflated layout, so the original height can be
         * restored after a row with closing text stretched the line.
         */
        private val defaultDottedLineHeight = itemView.dotted_line.layoutParams.height

        override fun bind(data: BountyGoals) {

            val bountyGoals = bountyGoalsList[adapterPosition]

            itemView.count_view.text = bountyGoals.milestoneText
            itemView.bounty_title.text = bountyGoals.title

            itemView.description.text = bountyGoals.description
            itemView.winner_info.text = bountyGoals.winnerInfo

            // Both branches set the text and the height, so a recycled holder never keeps the
            // previous goal's values.
            if(bountyGoals.goalClosedText != null) {
                itemView.winner_close_text.text = bountyGoals.goalClosedText
                val params  = (itemView.dotted_line.layoutParams as ConstraintLayout.LayoutParams)
                params.height = 124.toDp(sheet.requireContext())
                itemView.dotted_line.layoutParams = params
            } else {
                itemView.winner_close_text.text = null
                val params  = (itemView.dotted_line.layoutParams as ConstraintLayout.LayoutParams)
                params.height = defaultDottedLineHeight
                itemView.dotted_line.layoutParams = params
            }

            // A null or empty colour clears the tint. A non-empty string goes to Color.parseColor,
            // which throws IllegalArgumentException if it cannot parse it.
            if(bountyGoals.bountyColor?.isNotEmpty() == true) {
                // BlendModeColorFilter needs API 29 (Q). Older devices get the same SRC_ATOP tint
                // through the PorterDuff overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    itemView.circle.background.colorFilter = BlendModeColorFilter(Color.parseColor(bountyGoals.bountyColor), BlendMode.SRC_ATOP)
                } else {
                    itemView.circle.background.setColorFilter(Color.parseColor(bountyGoals.bountyColor), PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                itemView.circle.background.colorFilter = null
            }


            // All three bubbles are hidden first, and the loop below shows only those that get a
            // URL.
            itemView.image_layout.showIf(bountyGoals.winnerUrls?.isNotEmpty())
            itemView.bounty_bubble_1.gone()
            itemView.bounty_bubble_2.gone()
            itemView.bounty_bubble_3.gone()

            var bottomMargin = 0f

            // Only the first three URLs are used. bottomMargin ends as the value for the highest
            // index reached, so two URLs give 28, which is converted with dpToPx and set as
            // winner_info's left margin.
            bountyGoals.winnerUrls?.forEachIndexed { index, url ->
                val view = when(index) {
                    0 -> {
                        bottomMargin = 20f
                        itemView.bounty_bubble_1
                    }
                    1 -> {
                        bottomMargin = 28f
                        itemView.bounty_bubble_2
                    }
                    2 -> {
                        bottomMargin = 36f
                        itemView.bounty_bubble_3
                    }
                    else -> return@forEachIndexed

                }
                view.show()
                val options = RequestOptions.circleCropTransform()
                        .error(R.drawable.ic_person_placeholder)
                        .placeholder(R.drawable.ic_person_placeholder)

                // load image to the  view
                Glide.with(itemView)
                        .load(url, options, ImageResolution.PROMPT_AUTHOR)
                        .into(view)
            }

            (itemView.winner_info.layoutParams as ConstraintLayout.LayoutParams).leftMargin = bottomMargin.dpToPx()


            // Both icon slots are hidden first for the same recycling reason as the bubbles.
            itemView.bounty_image_1.gone()
            itemView.bounty_image_2.gone()

            // Index 0 goes to bounty_image_1 and index 1 to bounty_image_2. Every later index
            // loads into bounty_image_1 again, so with three icons the third replaces the first.
            bountyGoals.icons?.forEachIndexed { index, url ->
                val view = when(index) {
                    0 -> {
                        itemView.bounty_image_1
                    }
                    1 -> {
                        itemView.bounty_image_2
                    }
                    else -> {
                        itemView.bounty_image_1
                    }

                }
                view.show()
                val options = RequestOptions.circleCropTransform()
                        .error(R.drawable.ic_person_placeholder)
                        .placeholder(R.drawable.ic_person_placeholder)

                // load image to the  view
                Glide.with(itemView)
                        .load(url, options, ImageResolution.PROFILE_PIC_SMALL)
                        .into(view)
            }

            // The connector is hidden only on the last row of a list with more than one goal. A
            // single-goal list keeps its line.
            if(adapterPosition == bountyGoalsList.size - 1 && bountyGoalsList.size > 1) {
                itemView.dotted_line.gone()
            }else {
                itemView.dotted_line.show()
            }

            // The listener is replaced on each bind, so it captures the title of the goal
            // currently shown in this holder.
            itemView.winner_layout.touch {
                sheet.launchBountyScreen(bountyGoals.title)
            }

        }

    }
}
