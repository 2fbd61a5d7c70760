/*
 * Shows the prompts of one CommonSection as a RecyclerView list, with a row layout chosen by the
 * kind of host fragment. The secondary constructor copies the section's prompt nodes and id into
 * the adapter, and every binding reads from that list by position. On the explore screen, a row
 * shows the prompt image and an optional bounty gift that opens a bounty bottom sheet. On other
 * screens, it shows a coloured card with counts. Tapping any row records the section id in the
 * fragment's event params and starts the prompt title screen through the host activity. As an
 * ErrorListener, the adapter scrolls back to a prompt by its id.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.ralreria.BountyPromptSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanranex.createParcel
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.ixnelio.ErrorListener
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchHighlight
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleActivity

/**
 * The primary constructor is private, so instances come from the section constructor, which fills
 * prompts and sectionId.
 */
class CommonPromptAdapter private constructor(val fragment: BaseFragment) :
    BaseAdapter<CommonPromptAdapter.PromptViewHolder>(fragment), ErrorListener {
    /**
     * Adapter positions index straight into this list, so getItemCount and onBindViewHolder stay
     * in step with it.
     */
    val prompts: MutableList<Prompt> = mutableListOf()
    var sectionId: String? = null

    class PromptViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Clearing the Glide target cancels any pending load, so a late image from an earlier prompt
     * cannot land in a reused row.
     */
    override fun onViewRecycled(holder: PromptViewHolder) {
        Glide.with(fragment)
            .clear(holder.itemView.findViewById<AppCompatImageView>(R.id.prompt_image_background))
    }

    /**
     * If the section has no prompts or no nodes, the list stays empty and the adapter shows zero
     * rows.
     */
    constructor(fragment: BaseFragment, section: CommonSection) : this(fragment) {
        section.prompts?.nodes?.let { prompts.addAll(it) }
        sectionId = section.sectionId
    }

    /**
     * Finds the prompt's position by id and posts the scroll 100 ms later on the fragment's main
     * handler; for example, with ids [a, b, c] and promptId "c" it scrolls to position 2, and an
     * unknown id returns without scrolling.
     */
    override fun onError(promptId: String?) {
        Logger.log("scrollTo scroll to $promptId")
        val index = prompts.map { it.id }.indexOf(promptId)
        if (index == -1) return
        fragment.mainHandler.postDelayed({
            recyclerView?.scrollToPosition(index)
        }, 100)
    }

    override fun getItemCount() = prompts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder =
        PromptViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_common_prompts,
                parent, false
            )
        )

    /**
     * Both row variants live in one layout, so both are hidden first, which keeps a recycled row
     * from showing the other variant's leftover content.
     */
    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        val prompt = prompts[position]
        val parcel = createParcel(prompt)
        with(holder.itemView) {
            val promptView = findViewById<FrameLayout>(R.id.other_prompt_view)
            promptView.hideView()
            val explorePromptView = findViewById<RelativeLayout>(R.id.explore_prompt_view)
            explorePromptView.hideView()
            Logger.log("onCreateViewHolder ${prompts[holder.adapterPosition].id}")
            if (fragment is FragmentExplore) {
                explorePromptView.showView()
                findViewById<TextView>(R.id.explore_prompt_text).text = parcel.promptText
                Glide.with(fragment).loadUrlImage(parcel.promptImage,
                    RequestOptions().placeholder(ColorDrawable(prompt.getBackgroundPlaceholderColor(position))),
                    ImageSize.PROMPT_MAJOR_IMAGE
                ).into(this.findViewById<AppCompatImageView>(R.id.prompt_image_background))

                val bountyLayout = findViewById<LinearLayout>(R.id.bounty_with_prompt_layout)
                // The gift layout is visible only when the prompt has a bounty.
                bountyLayout.setVisibilityState(prompt.bounty != null)

                // An inactive bounty shows the disabled gift icon and hides the count, while an
                // active one shows the tracking icon and the count; the goal count text is set in
                // both cases.
                prompt.bounty?.also { bounty ->
                    if (!prompt.isPromptBountyActive) {
                        findViewById<ImageView>(R.id.bountyRewardImg)
                            .setImageResource(R.drawable.ic_disable_gift_icon)

                        findViewById<TextView>(R.id.gift_count).hideView()
                    } else {
                        findViewById<ImageView>(R.id.bountyRewardImg)
                            .setImageResource(R.drawable.ic_track_gift)

                        findViewById<TextView>(R.id.gift_count).showView()
                    }

                    findViewById<TextView>(R.id.gift_count).text =
                        bounty.bountyGoalCount.toString()
                }
                // The tap does nothing unless the bounty is active; an active tap increments the
                // tapped_gift_icon counter before the sheet opens.
                bountyLayout.setTouchScaleFeedback {
                    if (prompt.isPromptBountyActive) {
                        fragment.eventParams.incrementJsonInt("tapped_gift_icon")
                        showBountySheet(prompt.bounty?.bountyId, prompt)
                    }
                }
            } else {
                findViewById<AppCompatTextView>(R.id.prompt_temp_view_text)
                    .text = parcel.promptText
                promptView.showView()
                findViewById<CardView>(R.id.card)
                    .setCardBackgroundColor(prompt.getBackgroundPlaceholderColor(position))
                // A prompt without meta falls back to a post count of 0.
                val postCount: Long = prompt.meta?.postCount ?: 0
                findViewById<TextView>(R.id.prompt_with_response).text =
                    String.format(getString2(R.string.new_format_text), postCount.formatCompactNumber())
                findViewById<TextView>(R.id.views).text = prompt.meta?.viewCountDisplay
                findViewById<AppCompatImageView>(R.id.is_featured).setVisibilityState(
                    parcel.isPromptFeatured == true
                )

                // The response count starts invisible, so it keeps its space. It is shown only to
                // the owner: on a user profile or prompt title screen when isCurrentUser is set,
                // or on the current user's own channel.
                findViewById<TextView>(R.id.prompt_with_response).makeInvisible()
                when(fragment) {
                    is UserProfileFragment -> {
                        if(fragment.isCurrentUser)
                            findViewById<TextView>(R.id.prompt_with_response).showView()
                    }

                    is PromptTitleFragment -> {
                        if(fragment.isCurrentUser)
                            findViewById<TextView>(R.id.prompt_with_response).showView()
                    }

                    is ChannelFragment -> {
                        if(fragment.isCurrentUserChannel())
                            findViewById<TextView>(R.id.prompt_with_response).showView()
                    }
                }
            }
            // The row click disables the view to block repeated taps, so each bind re-enables it
            // in case a recycled row was disabled.
            enableView()
            setTouchHighlight(false) {
                it.disableView()
                // The section id is stored as reason_left before the prompt title screen is
                // launched.
                fragment.eventParams.addJsonString(
                    "reason_left",
                    sectionId
                )
                launchPromptTitle(prompt, parcel)
            }
        }
    }

    /**
     * The sheet gets a parcel built from the prompt and is attached to the fragment's child
     * fragment manager under a fixed tag.
     */
    private fun showBountySheet(bountyId: String?, prompt: Prompt) {
        val parcel = createParcel(prompt)
        BountyPromptSheet.newInstance(
            bountyId,
            parcel
        )
            .show(fragment.childFragmentManager, "PromptBountyBottomSheet")
    }

    private fun launchPromptTitle(prompt: Prompt, parcel: VideoCreationParcel) {
        val intent = PromptTitleActivity.createIntent(
            fragment.requireContext(), prompt.id, parcel
        )
        // If hostActivity is null, the safe call skips the launch and nothing opens.
        fragment.hostActivity?.startVideoCreationForResult(intent)
    }
}
