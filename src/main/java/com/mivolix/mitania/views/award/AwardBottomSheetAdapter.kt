/*
 * Lists awards for AwardsGiveFragment with one trailing footer row that shows a spinner or the
 * end-of-data text. Awards arrive through setAwards, addAwards or blank placeholders. A tap on an
 * item toggles its selection, and the result is kept in four places that must stay in step:
 * awardIds, selectedAwards, bitmaps keyed by adapter position, and the award's context flag
 * isUserAwardedPost. After each toggle the row is redrawn and the bottom sheet is told through
 * broadcastHeatmapAction.
 */
package com.mivolix.mitania.views.award

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenrato.selection.AwardsGiveFragment
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.drawableToBitmap
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setEnabledAlpha
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_award_bottom_sheet.*
import kotlinx.android.synthetic.main.item_loading.view.*

class AwardBottomSheetAdapter(val bottomSheet: AwardsGiveFragment) : BaseAdapter<AwardBottomSheetAdapter.AwardViewHolder>() {

    private val awards: MutableList<Award> = mutableListOf()
    val awardIds : MutableList<String> = mutableListOf()
    val selectedAwards: MutableList<Award> = mutableListOf()
    // Icon bitmaps captured when an award is selected, keyed by its adapter position rather than
    // its id.
    val bitmaps: MutableMap<Int, Bitmap?> = mutableMapOf()

    // The position just past the last award is the footer, e.g. with 5 awards the count is 6 and
    // position 5 uses the loading layout.
    override fun getItemViewType(position: Int) = when (position) {
        awards.size -> ViewTypeLoading
        else -> ViewTypeItem
    }

    override fun getItemCount(): Int {
        // An empty list reports zero items, so no footer is shown until there is data.
        if(awards.isNullOrEmpty()) return 0
        else return awards.size+1
    }

    fun addAwards(addedAward: List<Award>?) {
        // Inserting at the old size pushes the footer down behind the new items; a null list
        // changes nothing.
        val initPos = awards.size
        addedAward?.let {
            awards.addAll(it)
            notifyItemRangeInserted(initPos, it.size)
        }
    }

    fun isAwardSelected(award: Award) = awardIds.contains(award.id)

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        // The footer position has no award, so it is bound with a blank Award.
        holder.bind(if (awards.size > position) awards[position] else Award())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        val layout = when (viewType) {
            ViewTypeLoading -> R.layout.item_loading
            else -> R.layout.item_award_bottom_sheet
        }
        val v: View = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return AwardViewHolder(v, viewType)
    }

    fun setAwards(awards: List<Award>?) {
        // A null list keeps the current items but still refreshes the whole list.
        awards?.let { this.awards.replaceAll(it) }
        notifyDataSetChanged()
    }

    fun addLoadingPlaceholders() {
        // The placeholders are real entries in awards, so they count toward the item count and the
        // footer comes after them.
        for (i in 0 until 16) {
            awards.add(Award())
        }
        notifyDataSetChanged()
    }

    inner class AwardViewHolder(itemView: View, private val viewType: Int) : BaseViewHolder<Award>(itemView) {

        override fun bind(data: Award) {
            when (viewType) {
                ViewTypeLoading -> {
                    if (noMoreData) {
                        itemView.progress_bar.makeInvisible()
                        itemView.text_no_more_data.showView()
                        itemView.text_no_more_data.text = ""
                    } else {
                        itemView.progress_bar.showView()
                        itemView.text_no_more_data.makeInvisible()
                    }
                }
                ViewTypeItem -> {
                    tv_award_name.let { view ->
                        view.text = data.name
                        view.setSelected(true)
                    }

                    val awardContext = data.context

                    // The context flag marks the award as given by the user, either earlier or by
                    // a tap here.
                    val isSelected = awardContext?.isUserAwardedPost ?: false

                    if (isAwardSelected(data)) {
                        layout_award.setBackgroundResource(R.drawable.curved_award_selected_bottom_sheet)
                    } else {
                        layout_award.setBackgroundResource(R.drawable.curved_award_bottom_sheet)
                    }

                    // Dimmed when the flag is set but this adapter did not select the award, e.g.
                    // flag true and id not in awardIds gives the disabled look.
                    itemView.setEnabledAlpha(!(isSelected && !isAwardSelected(data)))

                    award_count.hideView()

                    with (Glide.with(itemView)) {
                        loadUrlImage(data.iconURLnoBg, size = ImageSize.AWARD_BIG)
                                .error(R.drawable.ic_award_placeholder)
                                .into(award_icon)
                    }
                }
            }
        }

        init {
            if (viewType == ViewTypeItem)
                click(itemView) {
                    // A missing id is treated as empty and the tap is ignored.
                    val awardId = awards[adapterPosition].id ?: ""

                    if (awardId == "") {
                        return@click
                    }

                    val awardContext = awards[adapterPosition].context

                    val isSelected = awardId in awardIds

                    // Deselect needs both the id in awardIds and the flag set; select needs the
                    // flag explicitly false, so an award with no context is only redrawn.
                    if (isSelected && awardContext?.isUserAwardedPost == true) {
                        awardIds.remove(awardId)
                        bitmaps.remove(adapterPosition)
                        selectedAwards.remove(awards[adapterPosition])
                        awardContext?.isUserAwardedPost = false

                    } else if (awardContext?.isUserAwardedPost == false) {
                        // The bitmap is taken from the icon drawable currently shown in this row.
                        bitmaps.put(adapterPosition, award_icon?.drawable?.drawableToBitmap())
                        awardContext?.isUserAwardedPost = true
                        awardIds.add(awardId)
                        selectedAwards.add(awards[adapterPosition])
                    }

                    notifyItemChanged(adapterPosition)
                    bottomSheet.broadcastHeatmapAction()
                }
        }
    }

    companion object {
        const val ViewTypeItem = 2
        const val ViewTypeLoading = 999
    }
}
