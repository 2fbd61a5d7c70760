/*
 * Lists the awards a profile user holds, each shown as an icon with its count. The constructor
 * copies section.userAwards nodes into awards once and treats a missing list as empty;
 * onBindViewHolder passes awards[position] to the holder's bind. Each holder attaches its click
 * handler once, when it is created, and opens AwardDetailActivity for the tapped award together
 * with profileUserID.
 */
package com.mivolix.mitania.views.userProfile.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Awards
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.views.award.AwardDetailActivity
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_award.*

class UserSectionAwardAdapter(val fragment: BaseFragment, section: CommonSection, val profileUserID : String) :
    BaseAdapter<UserSectionAwardAdapter.AwardViewHolder>(
        fragment
    ) {

    // Item count, binding and clicks all index into this list, which is filled only in init.
    private val awards = mutableListOf<Awards>()

    init {
        awards.addAll(section.userAwards?.nodes?: emptyList())
    }

    override fun getItemCount() = awards.size

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        holder.bind(awards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AwardViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_award
            ,parent,false
        )
    )

    inner class AwardViewHolder(private val view : View) : BaseViewHolder<Awards>(view){

        init {
            // The listener is set once per holder, so the award comes from adapterPosition when tapped.
            // isValidPosition guards the index before awards is read.
            click(view) {
                val adapterPosition = this@AwardViewHolder.adapterPosition
                if(isValidPosition(adapterPosition))
                    // The intent carries the tapped entry's award and the profileUserID given to
                    // this adapter.
                    fragment.startActivityWithTransition(
                            AwardDetailActivity.createIntent(fragment.requireContext(),
                                    awards[adapterPosition].award, profileUserID)
                    )

            }
        }

        override fun bind(data: Awards) {
            with(view) {
                flairAmount.text = data.count.toString()
                // The name label is hidden on every bind, so only the icon and the count show.
                award_name_text.hideView()
                // The award placeholder is shown while the icon loads and also if loading fails.
                Glide.with(this)
                        .loadUrlImageDefault(data.award?.iconURLnoBg,imageSize = ImageSize.AWARD_SMALL)
                        .placeholder(R.drawable.ic_award_placeholder)
                        .error(R.drawable.ic_award_placeholder)
                        .into(flairImage)
            }
        }

    }
}
