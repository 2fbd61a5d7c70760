/*
 * Shows a list of awards followed by a single footer row, which holds a progress bar until
 * isEndReached is true and a no-more-data text after that. Rows in the YET_TO_WIN section are
 * drawn at half opacity and do not respond to taps. Rows in other sections open
 * AwardDetailActivity for the award and the fragment's userId, and log a click event. The fragment
 * supplies the section id, user id, context and event tracker. The adapter reads awards directly
 * by position, so it must be notified after the list changes.
 */
package com.mivolix.mitania.views.award

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageSize
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.loadImage
import com.mivolix.mitania.helpers.logEvent
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import kotlinx.android.synthetic.main.item_award_bottom_sheet.view.*
import kotlinx.android.synthetic.main.item_loading.view.*
import java.util.ArrayList

class AwardAdapter(val fragment: AwardsFragment) :
        BaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * The size of this list decides where the footer sits, so each change must be followed by a
     * notify call.
     */
    val awards: MutableList<Award> = ArrayList()

    inner class AwardViewHolder(itemView: View) : BaseViewHolder<Award>(itemView) {
        init {

            setItemClickListener(itemView) {
                // Awards not yet won cannot be opened
                if (fragment.sectionId != CommonSectionId.YET_TO_WIN.name) {
                    // Nothing opens when userId is null or when f() is not below awards.size,
                    // which keeps the awards lookup in range.
                    fragment.userId?.takeIf { f() < awards.size }?.let {
                        val intent = AwardDetailActivity.createIntent(
                            fragment.requireContext(),
                            awards[f()], it
                        )
                        fragment.startActivity(intent)
                    }

                    // The event is logged for every tap outside YET_TO_WIN, even when no activity
                    // was started.
                    fragment.eventTracker.logEvent("clicked_on_award")
                }
            }
        }
    }

    // The last position holds the loading footer
    override fun getItemViewType(position: Int) = if (position == awards.size) 999 else 2

    /**
     * An empty list gives zero rows, so no footer shows before the first data arrives. Three
     * awards give four rows: positions 0 to 2 are awards and position 3 is the footer.
     */
    override fun getItemCount(): Int = if (awards.isEmpty()) 0 else awards.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        AwardViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    // Both layouts are wrapped in AwardViewHolder, so the footer row also carries
                    // the click listener.
                    999 -> R.layout.item_loading
                    else -> R.layout.item_award_bottom_sheet
                }, parent, false
            )
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer position lies past the end of the list, so a blank Award() is built instead
        // of reading out of range.
        val award = if (awards.size > position) awards[position] else Award()
        when (holder.itemViewType) {
            999 -> {
                holder.itemView.run {
                    if (isEndReached) {
                        progress_bar.hide()
                        text_no_more_data.show()
                        text_no_more_data.text = ""
                    } else {
                        progress_bar.show()
                        text_no_more_data.hide()
                    }
                }
            }

            2 -> {
                holder.itemView.run {
                    award_name_text.text = award.name
                    award_name_text.isSelected = true
                    // The count shows only for a positive total. A null context or null total
                    // counts as 0 and hides it, while a total of 3 shows the text "3".
                    award_count.visibility = if ((award.context?.totalAvailableForUser ?: 0L) > 0) View.VISIBLE else View.GONE
                    award_count.text = award.context?.totalAvailableForUser?.toString()
                    // Alpha is set in both branches because a recycled row keeps whatever alpha it
                    // had before.
                    if (fragment.sectionId == CommonSectionId.YET_TO_WIN.name) {
                        award_count.alpha = 0.5f
                        award_name_text.alpha = 0.5f
                        award_image_layout.alpha = 0.5f
                    } else {
                        award_count.alpha = 1f
                        award_name_text.alpha = 1f
                        award_image_layout.alpha = 1f
                    }
                    Glide.with(this).loadImage(
                        award.iconURLnoBg,
                        imageSize = ImageSize.AWARD_BIG
                    )
                        .j(R.drawable.ic_award_placeholder).into(award_image)
                }
            }
        }
    }


}
