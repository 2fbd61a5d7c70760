/*
 * Lists a section's journeys, and the section's id decides how every row looks and acts. Active
 * journeys open the journey screen when upcoming and the contest screen otherwise, with a status
 * label that can open the leaderboard. Participated journeys open the journey screen and pass the
 * profile's user id when shown on a user profile. Row taps record the section id as reason_left in
 * the fragment's event parameters. Rows are set up entirely in onBindViewHolder, and clearHolder
 * cancels a holder's image load.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.makeVisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.contest.ContestActivity
import com.mivolix.mitania.views.contest.ContestLeaderBoardActivity
import com.mivolix.mitania.views.program.journey.JourneyActivity

class CommonJourneysAdapter(private val fragment: BaseFragment, private val section: CommonSection) : BaseAdapter<CommonJourneysAdapter.JourneyViewHolder>(fragment) {
    /**
     * Copies the section's journey nodes into the adapter's own list; if there are no journeys,
     * the list stays empty.
     */
    private val journeys = mutableListOf<Journey>().apply {
        section.journeys?.nodes?.let { addAll(it) }
    }
    /**
     * One drawable serves as both the placeholder and the error image for every row.
     */
    private val placeholderDrawable = ColorDrawable(getColor(R.color.gray_dark))

    override fun getItemCount() = journeys.size

    override fun onBindViewHolder(holder: JourneyViewHolder, position: Int) {
        val item = journeys[position]
        // sectionId is fixed for the adapter, so every row takes the same branch. An unknown id
        // leaves the row's clicks and labels untouched and passes a null image URL to the loader.
        val imageUrl: String? = with(section.sectionId) {
            when (this) {
                "ACTIVE_JOURNEYS" -> {
                    holder.itemView.apply {
                        makeVisible()
                        // A recycled row may still be disabled from a tap on the journey it showed.
                        enableView()
                        setTouchHighlightDefault {
                            fragment.eventParams.addJsonString("reason_left", section.sectionId)
                            // Disabling the row at once stops repeated taps from launching twice.
                            // The enableView call on the next bind of this row turns it back on.
                            it.disableView()
                            // Upcoming journeys open the journey screen. Any other status,
                            // including EXPIRED, opens the contest screen for the journey id.
                            if (item.scheduleStatus == "UPCOMING") {
                                openJourney(item, "USER_PROFILE_ACTIVE_JOURNEYS")
                            } else {
                                val intent = ContestActivity.createIntent(
                                    fragment.requireContext(), item.id
                                )
                                fragment.hostActivity?.launchActivity(intent)
                            }
                        }
                    }.let {
                        val img = item.journeyOngoingImageUrl
                        // Active rows hide the forward arrow that participated rows show.
                        it.findViewById<AppCompatImageView>(R.id.forward_icon).makeInvisible()
                        it.findViewById<TextView>(R.id.text_schedule_status).apply {
                            makeVisible()
                            // EXPIRED shows a "see results" label that opens the leaderboard.
                            // UPCOMING shows a plain label, whose taps reach the row (a recycled
                            // row drops an ended journey's click). Any other status hides the label.
                            when(item.scheduleStatus) {
                                "EXPIRED" -> {
                                    showView()
                                    // This undoes the disableView from an earlier tap on this
                                    // label, which may have been made while it showed another
                                    // journey.
                                    enableView()
                                    text = getString2(R.string.text_see_results)
                                    setDebouncedClickActionDefault {
                                        it.disableView()
                                        startLeaderboard(item.id)
                                    }
                                }
                                "UPCOMING" -> {
                                    showView()
                                    text = getString2(R.string.text_upcoming)
                                    setOnClickListener(null)
                                    isClickable = false
                                }
                                else -> hideView()
                            }
                        }
                        // The block's result is the ongoing image URL, which becomes imageUrl for
                        // the Glide load below.
                        img
                    }
                }
                "PARTICIPATED_JOURNEYS" -> {
                    holder.itemView.findViewById<CardView>(R.id.root).setDebouncedClickActionDefault {
                        fragment.eventParams.addJsonString("reason_left", section.sectionId)
                        // Only a UserProfileFragment supplies profileUserID; elsewhere the user
                        // extra is left null.
                        if (fragment is UserProfileFragment)
                            openJourney(item, "USER_PROFILE_PARTICIPATED_JOURNEYS", fragment.profileUserID)
                        else
                            openJourney(item, "USER_PROFILE_PARTICIPATED_JOURNEYS")
                    }.also {
                        // The arrow is shown explicitly, because the active-journeys branch hides
                        // this same view in the item layout.
                        holder.itemView.findViewById<AppCompatImageView>(R.id.forward_icon).showView()
                    }
                    item.participatedImageUrl
                }
                else -> null
            }
        }
        Glide.with(holder.itemView)
            .loadUrlImageDefault(imageUrl, ImageSize.PROMPT_MAJOR_IMAGE)
            .error(placeholderDrawable)
            .placeholder(placeholderDrawable)
            .into(holder.itemView.findViewById<ImageView>(R.id.journey_image))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = JourneyViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_journey, parent, false)
    )

    /**
     * Every extra is put even when it is null, so JourneyActivity receives a null user extra when
     * none is passed. The screen is started from the fragment itself, unlike the contest and
     * leaderboard screens, which go through the host activity and are skipped when there is none.
     */
    private fun openJourney(item: Journey, launchedFrom: String, user: String? = null) {
        val intent = Intent(fragment.context, JourneyActivity::class.java).apply {
            putExtra(
                "JOURNEY_ID",
                item.id
            )
            putExtra(
                "user",
                user
            )
            putExtra(
                "JOURNEY_SCREEN_LAUNCHED_FROM",
                launchedFrom
            )
        }
        fragment.startActivity(intent)
    }

    private fun startLeaderboard(journeyId: String?) {
        val intent = ContestLeaderBoardActivity.createIntent(
            fragment.requireContext(),
            journeyId
        )
        fragment.hostActivity?.launchActivity(intent)
    }

    /**
     * Clears the journey image through Glide so that a pending load cannot land in a reused row; a
     * null holder does nothing.
     */
    override fun clearHolder(holder: JourneyViewHolder?) {
        holder ?: return
        Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.journey_image))
    }

    /**
     * The holder keeps no view references, so each bind looks its views up by id.
     */
    class JourneyViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
