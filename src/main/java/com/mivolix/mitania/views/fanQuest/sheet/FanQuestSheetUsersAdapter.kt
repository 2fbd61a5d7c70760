/*
 * A RecyclerView adapter lists users in the fan quest sheet and adds a trailing footer row.
 * Whenever the list is not empty, the last position gets view type 999, which inflates a loading
 * layout. That footer shows a spinner or hides it depending on the inherited noMoreData flag. User
 * rows load a circular avatar with Glide, show the name and username, and pick their click action
 * and enabled state from the user's fan quest context. setUsers replaces or appends rows and then
 * redraws everything with notifyDataSetChanged.
 */
package com.mivolix.mitania.views.fanQuest.sheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.showView
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.VerifiedUserTextView
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getString

class FanQuestSheetUsersAdapter(val fragment: FanQuestSheet, users: List<User> = mutableListOf()) :
        BaseAdapter<RecyclerView.ViewHolder>() {

    /**
     * A new mutable list is made, so appending or replacing never touches the caller's list.
     */
    val users = users.toMutableList()

    /**
     * With append the new users go after the existing ones; otherwise they replace them.
     */
    fun setUsers(users: List<User>, append: Boolean = false) {
        if(append) {
            this.users.addAll(users)
        } else {
            this.users.replaceAll(users)
        }
        notifyDataSetChanged()
    }

    /**
     * The empty list yields zero items, so no footer is drawn, and noMoreData stays set for later
     * loads.
     */
    fun clear() {
        setUsers(mutableListOf())
        noMoreData = true
    }

    override fun getItemCount(): Int {
        // For example, 3 users give 4 items: positions 0 to 2 are users and position 3 is the
        // footer.
        return if(users.isEmpty()) 0 else users.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == users.size) 999 else 0
    }

    override fun onBindViewHolder(_holder: RecyclerView.ViewHolder, position: Int) {
        // Both view types are inflated into UserViewHolder, so the cast holds for the footer too.
        val holder = _holder as UserViewHolder
        if(holder.itemViewType == 999) {
            val spinner = holder.itemView.findViewById<ProgressBar>(R.id.progress_bar)
            val txt = holder.itemView.findViewById<TextView>(R.id.text_no_more_data)
            // While more data may come, the spinner shows and the text is cleared.
            if (!noMoreData) {
                spinner.showView()
                txt.showView()
                txt.text = ""
            } else {
                spinner.hideView()
                txt.makeInvisible()
            }
            return
        }
        val item = users[position]

        with(holder.itemView) {
            Glide.with(this).loadUrlImage(
                item.profileImage?.originalUrl,
                RequestOptions().circleCrop(),
                ImageSize.PROFILE_PIC_SMALL,
            )
                .placeholder(R.drawable.ic_person_placeholder)
                .error(R.drawable.ic_person_placeholder)
                .into(findViewById<AppCompatImageView>(R.id.fan_quest_user_pic))

            val verifiedUserTextView = findViewById<VerifiedUserTextView>(R.id.fan_quest_name)

            verifiedUserTextView.setName(
                item.name,
                item.isVerified,
                getColor(R.color.white),
                getDimension(R.dimen.name_text_size),
            )

            findViewById<TextView>(R.id.fan_quest_user_name).text = item.username

            // A missing context counts as zero performances.
            if ((item.context?.fanQuestPerformancesCount ?: 0) > 0) {
                setBackgroundResource(R.drawable.curved_rect_dark_gray)
                findViewById<TextView>(R.id.fan_quest_already_performed_count).showView()
                findViewById<TextView>(R.id.fan_quest_already_performed_count).text = String.format(
                        getString(R.string.fan_quest_already_performed),
                        item.context?.fanQuestPerformancesCount
                )
                isEnabled = true
                // A user who has already performed is always enabled and opens
                // fanQuestClickAction.
                setOnClickListener { fragment.fanQuestClickAction(item) }
            } else {
                background = null
                findViewById<TextView>(R.id.fan_quest_already_performed_count).hideView()
                // The row is enabled only when isFanQuestRequested is false; a null or true flag
                // disables it, although the click listener is still set.
                isEnabled = item.context?.isFanQuestRequested?.let{!it} == true
                setOnClickListener { fragment.requestFanQuest(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if(viewType == 999) R.layout.item_loading else R.layout.item_fan_quest_user_search
        return UserViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
