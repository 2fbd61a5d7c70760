/*
 * Shows a profile section's crew entries as a RecyclerView list followed by one trailing text row.
 * The constructor copies the section's nodes into crews once, pads them and stores endCountInfo.
 * getItemCount and getItemViewType then work out the layout from crews.size alone, and
 * onBindViewHolder chooses the crew or text binding by view type. Tapping a filled entry records a
 * reason in the fragment's eventParams and opens UserProfileActivity for that user.
 */
package com.mivolix.mitania.views.userProfile.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.RizzleCrew
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import kotlinx.android.synthetic.main.item_rizzle_crew.view.*
import kotlinx.android.synthetic.main.item_text_view.view.*

class CommonRizzleCrewAdapter(private val fragment: BaseFragment, section: CommonSection) :
    BaseAdapter<CommonRizzleCrewAdapter.RizzleCrewViewHolder>(
        fragment
    ) {

    private val crews = mutableListOf<RizzleCrew>()

    // These are only compared with each other, so the two values just need to differ.
    private val viewTypeText = 1
    private val viewTypeCrew = 2
    private var endCountInfo: String? = null

    init {
        // When nodes is null nothing is added and no padding runs, so crews stays empty and
        // getItemCount returns 0, which hides the text row too; an empty non-null list is still
        // padded to five.
        section.rizzleCrew?.nodes?.let {
            crews.addAll(it)
            // Fill up with empty slots so at least five crew entries are shown
            while (crews.size < 5) crews.add(RizzleCrew())
        }
        endCountInfo = section.rizzleCrew?.endCountInfo
    }


    // The last item is the trailing text view
    override fun getItemCount() = if (crews.size == 0) 0 else crews.size + 1

    // Example: two nodes are padded to five crews, giving six items; positions 0 to 4 are crew
    // rows and position 5 is the text row.
    override fun getItemViewType(position: Int) = when (position) {
        itemCount - 1 -> viewTypeText
        else -> viewTypeCrew
    }

    override fun onBindViewHolder(holder: RizzleCrewViewHolder, position: Int) {
        val type = getItemViewType(position)
        when {
            type == viewTypeCrew -> {
                // Crew rows are only positions 0 to crews.size - 1, so this index is always in
                // range.
                val crew = crews[position]
                with(holder.itemView) {
                    // For an entry without a user, the picture and count are hidden and the
                    // placeholder is shown; clearing the touch listener drops any handler left
                    // from an earlier bind of this recycled holder.
                    if (crew.user == null){
                        rizzler_dp_view.hideView()
                        rizzler_dp_view.setOnTouchListener(null)
                        count_view_parent.hideView()
                        empty_profile.showView()
                    } else {
                        rizzler_dp_view.showView()
                        count_view_parent.showView()
                        empty_profile.hideView()
                        Glide.with(this)
                                .loadUrlImageDefault(crew.user?.profileImage?.originalUrl, imageSize = ImageSize.PROFILE_PIC_SMALL)
                                .placeholder(R.drawable.ic_person_placeholder)
                                .error(R.drawable.ic_person_placeholder)
                                .into(rizzler_dp_view)
                        amount.text = crew.count.toString()
                        // crew.color must be a string Color.parseColor accepts, such as #RRGGBB,
                        // or it throws IllegalArgumentException.
                        color.setCardBackgroundColor(Color.parseColor(crew.color))
                        rizzler_dp_view.setTouchHighlightDefault {
                            fragment.eventParams.addJsonString("reason_left","RIZZLE_CREW")
                            val i = Intent(fragment.context, UserProfileActivity::class.java)
                            // The user is read again from crews through holder.adapterPosition when tapped,
                            // not from the crew captured at bind time.
                            i.putExtra("user", crews[holder.adapterPosition].user?.id)
                            fragment.hostActivity?.launchActivity(i, finishCurrent = false)
                        }
                    }



                }

            }
            type == viewTypeText ->
                with(holder.itemView) {
                    // A null or blank value leaves endText with whatever text it already holds.
                    if (!endCountInfo.isNullOrBlank())
                        endText.text = endCountInfo
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RizzleCrewViewHolder {
        // Any view type other than the two known ones falls back to the crew layout.
        val view = LayoutInflater.from(parent.context).inflate(
            when (viewType) {
                viewTypeCrew -> R.layout.item_rizzle_crew
                viewTypeText -> R.layout.item_text_view
                else -> R.layout.item_rizzle_crew
            }, parent, false
        )
        return RizzleCrewViewHolder(view)
    }


    class RizzleCrewViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
