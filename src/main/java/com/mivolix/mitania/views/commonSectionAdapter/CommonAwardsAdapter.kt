/*
 * Shows a section's awards as a list, copied once from the section when the adapter is built. Each
 * holder styles itself from the section id, so "YET_TO_WIN" items appear dimmed with no count or
 * name. A click on an item from any other section opens the award detail screen for the given
 * user.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.views.award.AwardDetailActivity
import kotlinx.android.synthetic.main.item_award.view.*

class CommonAwardsAdapter(
    val fragment: BaseFragment,
    val section: CommonSection,
    val userId: String
)
    : BaseAdapter<CommonAwardsAdapter.AwardViewHolder>(fragment){

    // Snapshot of the section's award nodes; a null awards or nodes value leaves it empty, which
    // gives zero items.
    private val awards = mutableListOf<Award>()

    init {
        awards.addAll(section.awards?.nodes ?: emptyList())
    }

    override fun getItemCount() = awards.size

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        holder.bind(awards[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        return AwardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_award, parent, false),

        )
    }


    inner class AwardViewHolder(val view: View) : BaseViewHolder<Award>(view){

        init {
            // The position is read when the click happens, so the award opened is the one the row
            // shows at that moment.
            click(view) {
                // Awards not yet won have no detail screen
                if(section.sectionId != "YET_TO_WIN")
                    fragment.startActivity(
                        AwardDetailActivity.createIntent(
                            fragment.requireContext(),
                            awards[bindingAdapterPosition],
                            userId
                        )
                    )
            }
        }

        override fun bind(data: Award) {
            // The section id is the same for every item in this adapter, so all awards in it get
            // the same look.
            if(section.sectionId == "YET_TO_WIN") {
                view.award_count.hideView()
                view.award_name_text.hideView()
                view.awardOuterHolder.alpha = .5f
            }else {
                view.award_count.showView()
                view.award_name_text.showView()
                view.awardOuterHolder.alpha = 1f
            }
            // Text is still filled for yet-to-win awards even though these views are hidden; a
            // null context or count clears the text.
            view.award_count.text = data.context?.totalAvailableForUser?.toString()
            view.award_name_text.text = data.name
            Glide.with(view)
                .loadUrlImage(data.iconURLnoBg, size = ImageSize.AWARD_BIG)
                .placeholder(R.drawable.ic_award_placeholder)
                .into(view.awardImage)
        }
    }
}
