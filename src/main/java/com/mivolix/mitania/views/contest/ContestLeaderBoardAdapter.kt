/*
 * Lists leaderboard entries in a RecyclerView for ContestLeaderBoardFragment, which supplies rows
 * through setItems. Each row shows rank, name, tag, vote count and a circular profile picture, and
 * the current user's row gets a different background. Tapping a row opens
 * UserAllContestPostActivity for that user within the fragment's journey.
 */
package com.mivolix.mitania.views.contest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.formatCountInt
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.resetViewState
import com.nexus.math.setDebouncedClickActionDefault
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ContestLeaderBoardItemResponse
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_contest_leaderboard.view.*

class ContestLeaderBoardAdapter(
    private val fragment: ContestLeaderBoardFragment
) : BaseAdapter<ContestLeaderBoardAdapter.ViewHolder>(fragment) {

    private val items = mutableListOf<ContestLeaderBoardItemResponse>()
    // One options object is shared by all rows: circle crop, with the same placeholder shown while
    // loading and on error.
    private val requestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.ic_person_placeholder)
        .error(R.drawable.ic_person_placeholder) as RequestOptions

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder) {
            // Runs on every bind before any field is set, because holders are reused for other
            // rows.
            itemView.resetViewState()
            items[position].apply {
                // Only an explicit true from a non-null user gets the dark background; a null user
                // or a false flag falls back to the ripple background.
                when(user?.isMySelf){
                    true-> itemView.setBackgroundResource(R.drawable.curved_rect_gray_dark)
                    else-> itemView.setBackgroundResource(R.drawable.ripple_gray)
                }
                itemView.user_name.text = user?.name
                itemView.user_tag.text = user?.username
                itemView.user_order.text = order.toString()
                itemView.vote_text_view.text = String.format(getString2(R.string.text_votes), voteCount?.formatCountInt())
                Glide.with(fragment).loadUrlImage(user?.profileImage?.originalUrl, requestOptions, ImageSize.PROFILE_PIC_SMALL)
                    .into(itemView.profile_image)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_contest_leaderboard, parent, false)
        val holder = ViewHolder(view)
        // The listener is set once per holder, so the row's position is read at click time rather
        // than captured here.
        view.setDebouncedClickActionDefault {
            val position = holder.bindingAdapterPosition
            // NO_POSITION means the holder no longer maps to a row, for example after a data
            // refresh, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) return@setDebouncedClickActionDefault
            disableView(it)
            // A null user id is still passed on; UserAllContestPostActivity then finishes itself
            // because it requires a non-empty "user" extra.
            val intent = UserAllContestPostActivity.createIntent(
                fragment.requireContext(),
                fragment.journeyId,
                items[position].user?.id
            )
            fragment.hostActivity?.launchActivity(intent)
        }
        return holder
    }

    // Replaces the whole list and redraws every row, with no per-item change animations.
    fun setItems(newItems: MutableList<ContestLeaderBoardItemResponse>) {
        items.replaceAll(newItems)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
