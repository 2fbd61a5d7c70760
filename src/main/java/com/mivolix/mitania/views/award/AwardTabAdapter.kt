/*
 * Shows a paged list of awarded users in a RecyclerView, with one trailing loader row after the
 * list whenever it is non-empty. The hosting AwardTabFragment fills it with setAwardedUsers for a
 * fresh page and appendAwardedUsers for later pages. Both write the single awardedUsers list,
 * which the item count, the view types and the click lookups all read. User rows open the user's
 * screen or the award detail. The loader row shows either a progress bar or the no-more-data text,
 * depending on noMoreData.
 */
package com.mivolix.mitania.views.award

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.app.resources.getString2
import com.fenrato.selection.AwardTabFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.AwardedUser
import com.mivolix.mitania.views.baseViews.BaseAdapter

class AwardTabAdapter(val fragment: AwardTabFragment) : BaseAdapter<AwardTabAdapter.ItemViewHolder>() {


    /**
     * Holds only real users; the loader row is not stored here but is the extra position equal to
     * the list's size.
     */
    private val awardedUsers:MutableList<AwardedUser> = mutableListOf()

    /**
     * An empty list yields zero rows, so no loader shows; three users yield four rows, with
     * position 3 being the loader.
     */
    override fun getItemCount(): Int  = if(awardedUsers.isEmpty())0 else (awardedUsers.size+1)
    // 999 is the trailing loader row, 2 a regular user row
    override fun getItemViewType(position: Int): Int = when(position){
        awardedUsers.size->999
        else ->2
    }

    fun appendAwardedUsers(awardedUsers:List<AwardedUser>?){
        // Captured before adding so it marks where the new rows start: with 10 users and 5
        // appended, rows 10 to 14 are inserted and the loader moves from 10 to 15. From an empty
        // list the loader row appears as well, so the whole set is refreshed instead.
        val size = this.awardedUsers.size
        awardedUsers?:return
        this.awardedUsers.addAll(awardedUsers)
        if (size == 0) notifyDataSetChanged()
        else notifyItemRangeInserted(size,awardedUsers.size)
    }

    private val circleCropRequest = RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder)
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The loader position has no user, so an empty AwardedUser is passed; bind does not read
        // the data for that view type.
        holder.bind(if(awardedUsers.size>position)awardedUsers[position]else AwardedUser())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = when(viewType){
        999->createLoadingViewHolder(parent)
        2->getUserAwardHolder(parent)
        else->getUserAwardHolder(parent)
    }

    fun setAwardedUsers(awardedUsers: List<AwardedUser>?){
        // A null list clears the data, leaving zero rows and no loader.
        this.awardedUsers.replaceAll(awardedUsers?: mutableListOf())
        notifyDataSetChanged()
    }

    private fun createLoadingViewHolder(parent: ViewGroup):ItemViewHolder
        = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading,parent,false))


    private fun getUserAwardHolder(parent: ViewGroup): ItemViewHolder{
        val holder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_user_awrd, parent,false))

        // Listeners are set once per holder, so the user is looked up from the current adapter
        // position at click time; getOrNull gives null for a position with no user, such as -1
        // while a layout is pending, and the click then does nothing.
        holder.itemView.setTouchScaleFeedbackDefault {
            val awardedUser = awardedUsers.getOrNull(holder.adapterPosition) ?: return@setTouchScaleFeedbackDefault
            if(awardedUser.user != null)
                fragment.hostActivity?.launchUserScreen(awardedUser.user?.id)
        }

        val awardBtn = holder.itemView.findViewById<ImageView>(R.id.award_image)

        awardBtn.setTouchScaleFeedbackDefault {
            val awardedUser = awardedUsers.getOrNull(holder.adapterPosition) ?: return@setTouchScaleFeedbackDefault
            if(awardedUser.user != null)
                fragment.startActivityWithTransition(AwardDetailActivity.createIntent(fragment.requireContext(),awardedUser.award,awardedUser.user?.id))
        }

        return holder
    }


    inner class ItemViewHolder(itemView: View) : BaseViewHolder<AwardedUser>(itemView) {
        override fun bind(data: AwardedUser) {
            when(itemViewType){
                2 ->{
                    // Holders are recycled, so each branch sets both the row's enabled state and
                    // the username visibility; otherwise a row reused from an anonymous user would
                    // stay disabled.
                    itemView.findViewById<TextView>(R.id.tv_user_name).text = if(data.user == null){
                        itemView.findViewById<TextView>(R.id.user_name).makeInvisible()
                        itemView.disableView()
                        getString2(R.string.text_anonymous_user)
                    }else{
                        itemView.enableView()
                        itemView.findViewById<TextView>(R.id.user_name).showView()
                        data.user?.name
                    }
                    // Runs for both branches; for an anonymous user the text is null and the view
                    // is already invisible, which keeps its layout space.
                    itemView.findViewById<TextView>(R.id.user_name).text = data.user?.username
                    Glide.with(itemView).loadUrlImage(data.user?.profileImage?.originalUrl,circleCropRequest, ImageSize.PROFILE_PIC_SMALL).into(itemView.findViewById<AppCompatImageView>(R.id.iv_user_dp))
                    Glide.with(itemView).loadUrlImage(data.award?.iconURLnoBg, size = ImageSize.AWARD_SMALL).error(R.drawable.ic_award_placeholder).into(itemView.findViewById<ImageView>(R.id.award_image))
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
