/*
 * Lists awards for AwardSectionFragment in a RecyclerView, with a trailing loader row after any
 * non-empty list. setAwards replaces the page and appendAwards adds later pages, both into the
 * awards list that the count, view types, binding and clicks read. Row behaviour depends on the
 * fragment's sectionId. In the YET_TO_WIN section rows are dimmed and clicks do nothing. Elsewhere
 * a click opens AwardDetailActivity for the fragment's userId and is counted in eventParams.
 */
package com.mivolix.mitania.views.award

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.fenrato.selection.AwardSectionFragment
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.views.baseViews.BaseAdapter

class AwardsAdapter(val fragment: AwardSectionFragment) : BaseAdapter<AwardsAdapter.AwardViewHolder>(){

    private val awards:MutableList<Award> = mutableListOf()
    /**
     * Zero awards give zero rows; n awards give n+1, the last being the loader of type 999.
     */
    override fun getItemCount(): Int  = if(awards.isEmpty())0 else (awards.size+1)
    // 999 is the trailing loader row, 2 a regular award row
    override fun getItemViewType(position: Int): Int = when(position){
        awards.size->999
        else ->2
    }

    fun appendAwards(awards:List<Award>?){
        // Size is read before adding: appending 4 awards to 8 inserts rows 8 to 11 ahead of the
        // loader. Appending to an empty list also makes the loader appear, so everything is
        // refreshed.
        val size = this.awards.size
        awards?:return
        this.awards.addAll(awards)
        if (size == 0) notifyDataSetChanged()
        else notifyItemRangeInserted(size,awards.size)
    }

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        // The loader position passes an empty Award, which bind does not read for type 999.
        holder.bind(if(awards.size>position)awards[position]else Award())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder{
        return when(viewType){
            999 ->{
                AwardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading,parent,false))
            }
            else -> AwardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_award_bottom_sheet,parent,false))
        }
    }

    fun setAwards(awards: List<Award>?){
        // A null list leaves the current awards in place, yet the list is still redrawn.
        awards?.let {
            this.awards.replaceAll(awards)
        }
        notifyDataSetChanged()
    }



    inner class AwardViewHolder(itemView: View): BaseViewHolder<Award>(itemView) {

        init {
            // Registered once per holder, including the loader holder, so the row is resolved from
            // adapterPosition at click time.
            click(itemView) {
                if(fragment.sectionId != "YET_TO_WIN"){
                    val userId = fragment.userId
                    // The size check stops the loader row, whose position equals awards.size, from
                    // opening a detail; no detail opens without a userId.
                    if (userId != null && adapterPosition < awards.size) {
                        val intent = AwardDetailActivity.createIntent(fragment.requireContext(),
                                awards[adapterPosition],userId)
                        if (intent != null) {
                            fragment.startActivityWithTransition(intent)
                        }
                    }
                    // Recorded for every click outside YET_TO_WIN, even one that opened nothing.
                    fragment.eventParams.incrementJsonIntDefault("clicked_on_award")
                }

            }
        }

        override fun bind(data: Award) {
            when(itemViewType){
                2 ->{
                    itemView.findViewById<AppCompatTextView>(R.id.tv_award_name).text = data.name
                    itemView.findViewById<AppCompatTextView>(R.id.tv_award_name).isSelected = true
                    // A null context or count is treated as zero, so the badge shows only for a
                    // positive count.
                    itemView.findViewById<TextView>(R.id.award_count).setVisibilityStateDefault((data.context?.totalAvailableForUser ?: 0L) > 0L)
                    itemView.findViewById<TextView>(R.id.award_count).text = data.context?.totalAvailableForUser?.toString()
                    // Recycled holders may come from either section, so both branches reset the
                    // count visibility and the alpha of the name and the container.
                    if (fragment.sectionId == "YET_TO_WIN") {
                        itemView.findViewById<TextView>(R.id.award_count).makeInvisible()
                        itemView.findViewById<AppCompatTextView>(R.id.tv_award_name).alpha = 0.5f
                        itemView.findViewById<LinearLayout>(R.id.ll_award).alpha = 0.5f
                    } else {
                        itemView.findViewById<TextView>(R.id.award_count).setVisibilityStateDefault((data.context?.totalAvailableForUser ?: 0L) > 0L)
                        itemView.findViewById<AppCompatTextView>(R.id.tv_award_name).alpha = 1f
                        itemView.findViewById<LinearLayout>(R.id.ll_award).alpha = 1f
                    }
                    Glide.with(itemView).loadUrlImage(data.iconURLnoBg, size = ImageSize.AWARD_BIG).error(R.drawable.ic_award_placeholder).into(itemView.findViewById<ImageView>(R.id.award_image))
                }
                999 ->{
                    if(noMoreData) {
                        itemView.findViewById<ProgressBar>(R.id.progress_bar).hideView()
                        val noMoreText = itemView.findViewById<TextView>(R.id.text_no_more_data)
                        noMoreText.showView()
                        itemView.findViewById<TextView>(R.id.text_no_more_data).text = ""
                    }
                    else{
                        itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                        itemView.findViewById<TextView>(R.id.text_no_more_data).hideView()
                    }
                }
            }
        }
    }

    companion object
}
