/*
 * Shows bounty leaderboard entries for two host fragment types, which change both the layout and
 * the click behaviour. setItems replaces the whole list, turning null into empty, and redraws
 * every row. On each bind the holder resets its views and picks margins and a background depending
 * on whether the row is the viewer's own entry on the tab fragment. It then fills the avatar, post
 * cover, name, username, relative time and a two-digit rank. Row taps pass the row's current
 * position to openSecondaryFeed on either BountyLeaderBoardTabFragment or
 * BountyRankUserPostFragment; other hosts ignore taps.
 */
package com.mivolix.mitania.views.bounty

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.loadUrlImage
import com.nexus.math.makeGone
import com.nexus.math.makeVisible
import com.nexus.math.replaceAll
import com.nexus.math.resetViewState
import com.bumptech.glide.request.RequestOptions
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardItemResponse
import com.mivolix.mitania.views.baseViews.BaseAdapter

class BountyLeaderBoardAdapter (private val fragment: BaseFragment): BaseAdapter<BountyLeaderBoardAdapter.BountyLeaderBoardViewHolder>(){
    private val items: MutableList<BountyLeaderBoardItemResponse> = mutableListOf()
    /**
     * Circular avatar with the person placeholder for both loading and failure.
     */
    private val profileOptions = RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder)
    /**
     * Post cover with corners rounded by 2dp and a grey square placeholder.
     */
    private val coverOptions = RequestOptions().error(R.drawable.grey_rect_square_placeholder).placeholder(R.drawable.grey_rect_square_placeholder).transform(RoundedCorners(2F.dpToPx()))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BountyLeaderBoardViewHolder, position: Int) {
        val item = items[holder.bindingAdapterPosition]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BountyLeaderBoardViewHolder = BountyLeaderBoardViewHolder(
        LayoutInflater.from(parent.context).inflate(com.mivolix.mitania.R.layout.item_bounty_leaderboard, parent, false)
    )


    /**
     * A null list clears the adapter.
     */
    fun setItems(items: List<BountyLeaderBoardItemResponse>?) {
        this.items.replaceAll(items ?: mutableListOf())
        this.notifyDataSetChanged()
    }

    inner class BountyLeaderBoardViewHolder(itemView: View) : BaseViewHolder<BountyLeaderBoardItemResponse>(itemView) {

        init {
            // The handler is set once per holder and reads bindingAdapterPosition at tap time, so
            // the feed opens at the row currently shown.
            click(itemView) {

                if (fragment is BountyLeaderBoardTabFragment){
                    fragment.openSecondaryFeed(bindingAdapterPosition)
                }else if(fragment is BountyRankUserPostFragment){
                    fragment.openSecondaryFeed(bindingAdapterPosition)
                }

            }
        }

        override fun bind(data: BountyLeaderBoardItemResponse) = with(itemView) {
            resetViewState()
            // The layout must contain all three views with margin-capable params; a missing view
            // makes the cast throw.
            val containerParams = findViewById<ConstraintLayout>(R.id.container)?.layoutParams as ViewGroup.MarginLayoutParams
            val orderParams = findViewById<TextView>(R.id.bounty_leaderboard_order_number)?.layoutParams as ViewGroup.MarginLayoutParams
            val coverParams = findViewById<ImageView>(R.id.bounty_leaderboard_post_image)?.layoutParams as ViewGroup.MarginLayoutParams

            // The viewer's own entry on the tab fragment becomes an inset card: 8 margin left,
            // right and bottom, rank start 4, cover end 16, dark rounded background. Every other
            // row is full width with rank start 12, cover end 24 and a ripple. Both branches set
            // every value, so a recycled row never keeps the other style.
            if(data.user?.isMySelf == true && fragment is BountyLeaderBoardTabFragment){
                containerParams.setMargins(getDimension2(R.dimen.padding_8).toInt(), 0, getDimension2(R.dimen.padding_8).toInt(), getDimension2(R.dimen.padding_8).toInt())
                orderParams.setMargins(getDimension2(R.dimen.padding_4).toInt(), 0, 0, 0)
                coverParams.setMargins(0, 0, getDimension2(R.dimen.padding_16).toInt(), 0)
                findViewById<ConstraintLayout>(R.id.container).setBackgroundResource(R.drawable.curved_rect_gray_dark)
            }else{
                containerParams.setMargins(0,0,0,0)
                orderParams.setMargins(getDimension2(R.dimen.padding_12).toInt(), 0, 0, 0)
                coverParams.setMargins(0, 0, getDimension2(R.dimen.padding_24).toInt(), 0)
                findViewById<ConstraintLayout>(R.id.container).setBackgroundResource(R.drawable.ripple_gray)
            }

            // The rank number is shown only on the tab fragment.
            if(fragment is BountyLeaderBoardTabFragment){
                findViewById<TextView>(R.id.bounty_leaderboard_order_number).makeVisible()
            }else{
                findViewById<TextView>(R.id.bounty_leaderboard_order_number).makeGone()
            }


            // Reassigning the params requests a layout pass, so the changed container margins take
            // effect.
            findViewById<ConstraintLayout>(R.id.container)?.layoutParams = containerParams
            Glide.with(this).loadUrlImage(data.user?.profileImage?.originalUrl,profileOptions, ImageSize.PROFILE_PIC_SMALL).into(findViewById<AppCompatImageView>(R.id.bounty_leaderboard_user_image))
            Glide.with(this).loadUrlImage(data.post?.video?.coverUrl,coverOptions,ImageSize.CHANNEL_PROMO_FEED).into(findViewById<ImageView>(R.id.bounty_leaderboard_post_image))

            findViewById<TextView>(R.id.bounty_leaderboard_name).text = data.user?.name

            // A null participationTime leaves the time text empty.
            findViewById<TextView>(R.id.bounty_leaderboard_time).text = data.participationTime?.let { DateUtils.timeAgo(it) }

            findViewById<TextView>(R.id.bounty_leaderboard_username).text = data.user?.username

            // The rank is zero-padded to two digits: 7 becomes "07" and 12 stays "12". A null
            // order shows text_na.
            findViewById<TextView>(R.id.bounty_leaderboard_order_number).text = data.order?.let { String.format("%02d", it) } ?: getString2(R.string.text_na)

        }

    }

}
