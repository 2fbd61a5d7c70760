/*
 * Shows sound effect categories as a list of titles and, on tap, hands the tapped category's id to
 * the owning SoundEffectsFragment's openEffectSelection. setData swaps the whole list and
 * refreshes every row, and each Holder reads the adapter's current list when tapped.
 */
package com.mivolix.mitania.views.soundeffects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class SoundEffectsCategoryAdapter(val fragment: SoundEffectsFragment) :
    BaseAdapter<SoundEffectsCategoryAdapter.Holder>(fragment) {
    /**
     * Replaced wholesale by setData and never mutated here; getItemCount, binding and taps all
     * read it directly.
     */
    var effectCatList: List<SoundEffectCategory> = mutableListOf()

    override fun getItemCount() = effectCatList.size

    fun setData(list: List<SoundEffectCategory>) {
        effectCatList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(effectCatList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sound_effect_category, parent, false)
        return Holder(view)
    }

    inner class Holder(itemView: View) : BaseViewHolder<SoundEffectCategory>(itemView) {
        init {
            itemView.touchItem {
                val position = adapterPosition
                // adapterPosition can be NO_POSITION (-1) while a row is being removed or rebound,
                // so taps outside the list's range are ignored.
                if (position in effectCatList.indices) {
                    fragment.openEffectSelection(effectCatList[position].id)
                }
            }
        }

        override fun bind(data: SoundEffectCategory) {
            containerView.findViewById<TextView>(R.id.category_name_tv).text = data.title
        }

    }
}
