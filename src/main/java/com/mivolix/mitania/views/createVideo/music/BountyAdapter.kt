/*
 * Binds a list of BountyGoals into rows whose title, icons and tap action depend on whether the
 * owning sheet is a TrackTrimSheet or a BountyPromptSheet; other sheet types get a null title, no
 * icons and an inert tap. updateBounties replaces the list and rebinds every row. A scroll
 * listener, added when the adapter attaches to a RecyclerView and removed when it detaches,
 * records in the sheet's eventProperties that the last row was seen once scrolling stops. Because
 * holders are reused, bind sets or resets every optional view on each call: closed text, dotted
 * line height, header tint, winner bubbles and icons.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralreria.BountyPromptSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.addJsonBoolean
import com.nexus.math.dipToPx
import com.nexus.math.dpToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mitania.trackposts.TrackTrimSheet
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BountyGoals
import com.mivolix.mitania.views.baseViews.BaseAdapter

class BountyAdapter(private val sheet: BaseBottomSheetDialogFragment) : BaseAdapter<BountyAdapter.BountyViewHolder>() {

    /**
     * Replaced as a whole by updateBounties, which stores the caller's list reference rather than
     * copying it.
     */
    private var bounties: List<BountyGoals> = mutableListOf()

    override fun getItemCount() = bounties.size

    /**
     * Acts only when scrolling settles to idle. A layout manager that is not a LinearLayoutManager
     * yields -1, which matches itemCount - 1 only for an empty list, so an empty list also sets
     * the flag.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager
                val lastVisibleItemPosition =
                    (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
                if (lastVisibleItemPosition == itemCount - 1) {
                    // Only ever set to true here; nothing in this adapter clears it.
                    sheet.eventProperties.addJsonBoolean("last_item_visible", true)
                }
            }
        }
    }

    /**
     * Paired with the removal in onDetachedFromRecyclerView so the listener is registered only
     * while this adapter is attached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(scrollListener)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: BountyViewHolder, position: Int) {
        // Reads the item by holder.adapterPosition instead of the position argument.
        holder.bind(bounties[holder.adapterPosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BountyViewHolder {
        return BountyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_bounty_layout, parent, false))
    }

    inner class BountyViewHolder(itemView: View) :
        BaseViewHolder<BountyGoals>(itemView) {
        /**
         * Captured once per holder from the inflated layout, before any bind stretches the line,
         * so rows without closed text can be restored to the original height.
         */
        private val dottedLineHeight = itemView.findViewById<View>(R.id.dotted_line).layoutParams.height

        override fun bind(data: BountyGoals) {
            itemView.findViewById<TextView>(R.id.tv_bounty_milestone).text = data.milestoneText
            // Trim sheets show the goal title; prompt sheets prefer the award name and fall back
            // to the title when there is no award.
            itemView.findViewById<TextView>(R.id.tv_bounty_title).text = when (sheet) {
                is TrackTrimSheet -> {
                    data.title
                }

                is BountyPromptSheet -> {
                    data.award?.name ?: data.title
                }

                else -> {
                    null
                }
            }
            itemView.findViewById<TextView>(R.id.tv_bounty_description).text = data.description
            itemView.findViewById<TextView>(R.id.tv_bounty_tip).text = data.winnerInfo

            // With closed text the label is shown and the dotted line grows to 124 dp; without it
            // the label is hidden and the line returns to its inflated height, undoing a stretch
            // left by an earlier item.
            data.goalClosedText?.let {
                itemView.findViewById<TextView>(R.id.winner_close_text).showView()
                itemView.findViewById<TextView>(R.id.winner_close_text).text = it

                val layoutParams =
                    itemView.findViewById<View>(R.id.dotted_line).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = 124.dipToPx(sheet.requireContext())
                itemView.findViewById<View>(R.id.dotted_line).layoutParams = layoutParams
            } ?: run {
                itemView.findViewById<TextView>(R.id.winner_close_text).hideView()
                val layoutParams =
                    itemView.findViewById<View>(R.id.dotted_line).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = dottedLineHeight
                itemView.findViewById<View>(R.id.dotted_line).layoutParams = layoutParams
            }

            // Tints the header background with bountyColor using SRC_ATOP, through
            // BlendModeColorFilter on Android Q and newer and the PorterDuff overload on older
            // versions. Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            if (!data.bountyColor.isNullOrEmpty()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    itemView.findViewById<LinearLayout>(R.id.ll_bounty_header).background.colorFilter =
                        BlendModeColorFilter(Color.parseColor(data.bountyColor), BlendMode.SRC_ATOP)
                } else {
                    itemView.findViewById<LinearLayout>(R.id.ll_bounty_header).background.setColorFilter(
                        Color.parseColor(data.bountyColor), PorterDuff.Mode.SRC_ATOP
                    )
                }
            } else {
                // Clears the tint so a reused row does not keep the previous goal's colour.
                itemView.findViewById<LinearLayout>(R.id.ll_bounty_header).background.colorFilter = null
            }

            itemView.findViewById<RelativeLayout>(R.id.image_layout).setVisibilityStateDefault(
                data.winnerUrls?.isNotEmpty()
            )
            // All three bubbles are hidden first so that only those matched to a URL in the loop
            // below become visible.
            itemView.findViewById<ImageView>(R.id.bounty_bubble_1).hideView()
            itemView.findViewById<ImageView>(R.id.bounty_bubble_2).hideView()
            itemView.findViewById<ImageView>(R.id.bounty_bubble_3).hideView()
            // The last bubble filled decides the margin: one winner gives 20, two give 28, three
            // or more give 36. A fourth or later URL is not shown.
            var targetMargin = 0F
            data.winnerUrls?.forEachIndexed { index, s ->
                val imageView = when (index) {
                    0 -> {
                        targetMargin = 20F
                        itemView.findViewById(R.id.bounty_bubble_1) as ImageView
                    }

                    1 -> {
                        targetMargin = 28F
                        itemView.findViewById(R.id.bounty_bubble_2) as ImageView
                    }

                    2 -> {
                        targetMargin = 36F
                        itemView.findViewById(R.id.bounty_bubble_3) as ImageView
                    }

                    else -> return@forEachIndexed
                }
                imageView.showView()
                val request = RequestOptions.circleCropTransform()
                    .error(R.drawable.ic_person_placeholder)
                    .placeholder(R.drawable.ic_person_placeholder)
                Glide.with(itemView).loadUrlImage(s, request, ImageSize.PROMPT_AUTHOR)
                    .into(imageView)
            }

            val textLayoutParams =
                itemView.findViewById<TextView>(R.id.tv_bounty_tip).layoutParams as ConstraintLayout.LayoutParams
            // The tip text is indented past the visible bubbles, for example 28 dp with two
            // winners; no winner URLs leave targetMargin at 0.
            textLayoutParams.leftMargin = targetMargin.dpToPx()
            // Both icon views are hidden before the sheet-specific branch, so a sheet of another
            // type shows neither.
            itemView.findViewById<ImageView>(R.id.bounty_image_1).hideView()
            itemView.findViewById<ImageView>(R.id.bounty_image_2).hideView()
            when (sheet) {
                is TrackTrimSheet -> {
                    // Index 0 goes to bounty_image_1, index 1 to bounty_image_2 and every later
                    // index back to bounty_image_1, so with three icons the third load is made
                    // into bounty_image_1 after the first, and Glide cancels the earlier request
                    // on that view.
                    data.icons?.forEachIndexed { index, s ->
                        val imageView = when (index) {
                            0 -> {
                                itemView.findViewById<ImageView>(R.id.bounty_image_1)
                            }

                            1 -> {
                                itemView.findViewById<ImageView>(R.id.bounty_image_2)
                            }

                            else -> {
                                itemView.findViewById<ImageView>(R.id.bounty_image_1)
                            }
                        }
                        imageView.showView()
                        val request = RequestOptions.circleCropTransform()
                            .error(R.drawable.ic_person_placeholder)
                            .placeholder(R.drawable.ic_person_placeholder)
                        Glide.with(itemView).loadUrlImage(s, request, ImageSize.PROFILE_PIC_SMALL)
                            .into(imageView)
                    }
                }

                is BountyPromptSheet -> {
                    // Prompt sheets show one icon: the award's background-free icon URL, else the
                    // first entry of icons, with ic_award_placeholder on error.
                    itemView.findViewById<ImageView>(R.id.bounty_image_1).showView()
                    Glide.with(itemView).loadUrlImageDefault(
                        data.award?.iconURLnoBg ?: data.icons?.firstOrNull(),
                        ImageSize.CATEGORY_ICON
                    )
                        .error(R.drawable.ic_award_placeholder)
                        .into(itemView.findViewById<ImageView>(R.id.bounty_image_1))
                }

                else -> Unit
            }

            // The dotted line is hidden only on the final row; comparing with bounties.size means
            // the rebind from updateBounties keeps this correct when the list length changes.
            if (adapterPosition == bounties.size - 1) {
                itemView.findViewById<View>(R.id.dotted_line).hideView()
            } else {
                itemView.findViewById<View>(R.id.dotted_line).showView()
            }

            // The tap passes the goal title to the sheet's own leaderboard method; the click
            // closure captures this bind's data, so a reused row opens the goal it currently
            // shows.
            itemView.findViewById<ConstraintLayout>(R.id.winner_layout).setTouchScaleFeedbackDefault {
                when (sheet) {
                    is TrackTrimSheet -> {
                        sheet.openBountyLeaderboard(data.title)
                    }

                    is BountyPromptSheet -> {
                        sheet.openLeaderboard(data.title)
                    }

                    else -> Unit
                }
            }
        }
    }

    fun updateBounties(bountyList: List<BountyGoals>) {
        bounties = bountyList
        // Rebinds every row because the new list can differ in length and content at any index.
        notifyDataSetChanged()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the listener added in onAttachedToRecyclerView so the detached RecyclerView no
        // longer reports scrolls to this adapter's sheet.
        recyclerView.removeOnScrollListener(scrollListener)
    }
}
