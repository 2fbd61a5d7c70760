/*
 * Shows a list of prompt cards, with an optional trailing shuffle row, in a RecyclerView. The
 * layout for each row is chosen by whether the item is a Prompt or a HeaderItem. All rows read
 * from the private items list: setPrompts replaces it and re-appends the header, addPrompts
 * appends to it, and a prompt row's clear icon removes from it in place. Each tap on a card is
 * wrapped in an AdapterActions and passed to listener. Some taps also start the camera or title
 * activity, or open the bounty sheet, through the fragment. Glide loads are tied to the fragment
 * and cleared when prompt rows are recycled, and the top-spacing decoration exists only while the
 * adapter is attached.
 */
package com.mivolix.mitania.views.prompts

import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ralreria.BountyPromptSheet
import com.lanranex.createParcel
import com.nexus.math.ImageSize
import com.nexus.math.ScreenSource
import com.nexus.math.ViewKind
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.loadUrlImage
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.makeVisible
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setupFragmentClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.app.resources.getColor
import com.app.resources.getString2
import com.search.SearchFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.VerifiedUserTextView
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleActivity
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleFragment

/**
 * fragment supplies the context for inflation and for getting resources, the Glide lifetime,
 * snackbars, the child fragment manager and the host activity. showHeader decides both whether
 * setPrompts appends a HeaderItem and whether that row is visible when bound.
 */
class PromptsAdapter(private val fragment: BaseFragment, private var showHeader: Boolean, var listener: (AdapterActions) -> Unit) : BaseAdapter<PromptsAdapter.PromptViewHolder>(fragment) {
    companion object

    /**
     * Only the type of a HeaderItem matters: getItemViewType maps any instance to view type 2, and
     * it carries no data.
     */
    class HeaderItem
    /**
     * Set on every setPrompts call and read both when binding, to show the clear icon, and in the
     * clear-icon click handler, so a tap is ignored unless the current list was set with the icon
     * on.
     */
    private var showClearIcon = false
    /**
     * Null when the fragment has no context at construction, and then no spacing is added. The
     * padding_10 dimension is returned in pixels as a Float and truncated by toInt, so 27.5
     * becomes 27.
     */
    val spacingDecoration = fragment.context?.resources?.getDimension(R.dimen.padding_10)?.let { TopSpacingDecoration(it.toInt()) }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Type 2 marks the header/shuffle row and type 1 every other item; onCreateViewHolder,
     * onViewRecycled and PromptViewHolder all switch on these same two numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HeaderItem -> 2
            else -> 1
        }
    }

    /**
     * The same decoration instance is added here and removed in onDetachedFromRecyclerView, so the
     * first-item top offset applies only while this adapter is attached to a RecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        spacingDecoration?.let {
            recyclerView.addItemDecoration(it)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        spacingDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }
    }

    /**
     * Type 1 gets the prompt card layout; type 2 and any unexpected type get the shuffle layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder {
        return when (viewType) {
            1 -> PromptViewHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_prompt, parent, false), viewType)
            2 -> PromptViewHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_prompt_shuffle, parent, false), viewType)
            else -> {
                PromptViewHolder(LayoutInflater.from(fragment.context).inflate(R.layout.item_prompt_shuffle, parent, false), viewType)
            }
        }
    }

    /**
     * Header positions hold a HeaderItem rather than a Prompt, so they are bound with a blank
     * Prompt(); the type-2 branch of bind never reads it.
     */
    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        val prompt = items.getOrNull(position) as? Prompt
        holder.bind(prompt ?: Prompt())
        holder.setAnimation(holder.itemView, position)
    }

    /**
     * Only prompt rows hold Glide targets. Clearing them cancels pending loads, so a reused view
     * cannot later receive an image requested for the prompt it showed before.
     */
    override fun onViewRecycled(holder: PromptViewHolder) {
        if (holder.itemViewType == 1) {
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.promptThumbnailImgView))
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_left_img))
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_right_img))
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_1))
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_2))
            Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_3))
        }
    }

    /**
     * Shows the bounty block only when the prompt has a bounty. An inactive bounty shows the
     * disabled gift icon and hides the count, while an active one shows the tracking icon and the
     * goal count.
     */
    private fun bindBountyStatus(holder: PromptViewHolder, prompt: Prompt) {
        holder.itemView.findViewById<View>(R.id.bounty_on_prompt_layout).setVisibilityStateDefault(prompt.bounty != null)
        prompt.bounty?.let { bounty ->
            if (!prompt.isPromptBountyActive) {
                holder.itemView.findViewById<ImageView>(R.id.bounty_meter_logo).setImageResource(R.drawable.ic_disable_gift_icon)
                holder.itemView.findViewById<TextView>(R.id.gift_count).hideView()
            } else {
                holder.itemView.findViewById<ImageView>(R.id.bounty_meter_logo).setImageResource(R.drawable.ic_track_gift)
                holder.itemView.findViewById<TextView>(R.id.gift_count).showView()
            }
            holder.itemView.findViewById<TextView>(R.id.gift_count).text = bounty.bountyGoalCount.toString()
        }
        // With a post count, 0 shows the is_new label and the "new prompt" string, 1 shows "1
        // Post" and 5 shows "5 Posts" with the arrow. If meta or postCount is null, these views
        // are left as they were.
        prompt.meta?.postCount?.toLong()?.let { postCount ->
            holder.itemView.findViewById<TextView>(R.id.is_new).setVisibilityStateDefault(postCount <= 0)
            holder.itemView.findViewById<ImageView>(R.id.posts_count_text_arrow).setVisibilityStateDefault(postCount > 0)
            if (postCount > 0) {
                holder.itemView.findViewById<TextView>(R.id.prompt_post_count).text = "$postCount " + if (postCount <= 1) "Post" else "Posts"
            } else {
                holder.itemView.findViewById<TextView>(R.id.prompt_post_count).text = getString2(R.string.text_new_prompt)
            }
        }

        // When contributors can be shown, the users row is visible if the list is non-empty or the
        // count is positive. All three bubbles are hidden first so a reused row drops stale ones,
        // then at most the first three contributors get a circular avatar; return@forEachIndexed
        // skips the rest.
        if (prompt.isEligibleToShowContributors()) {
            holder.itemView.findViewById<RelativeLayout>(R.id.prompt_image_layout).showView()
            holder.itemView.findViewById<RelativeLayout>(R.id.prompt_users_layout).setVisibilityStateDefault(
                    (!prompt.getContributors().isEmpty() || prompt.getContributorsCount() > 0))
            holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_2).hideView()
            holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_1).hideView()
            holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_3).hideView()
            prompt.getContributors().forEachIndexed { index, contributor ->
                val imageView = when (index) {
                    0 -> holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_1)
                    1 -> holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_2)
                    2 -> holder.itemView.findViewById<ImageView>(R.id.prompts_bubble_3)
                    else -> return@forEachIndexed
                }
                imageView.showView()
                val options = RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.ic_person_placeholder)
                        .error(R.drawable.ic_person_placeholder)
                Glide.with(fragment).loadUrlImage(contributor.profileImage?.originalUrl, options, ImageSize.PROMPT_AUTHOR).into(imageView)
            }
        } else {
            holder.itemView.findViewById<RelativeLayout>(R.id.prompt_image_layout).hideView()
        }
    }

    /**
     * A locked prompt only shows a neutral snackbar; any other prompt goes straight to the camera.
     */
    private fun handlePromptClick(prompt: Prompt) {
        if (prompt.isPromptLocked) {
            fragment.showSnack(R.string.lock_prompt, BaseActivity.SnackType.NEUTRAL)
        } else {
            launchCamera(prompt)
        }
    }

    /**
     * The prompt travels to the sheet as a parcel, with the bounty id passed separately; that id
     * may be null. The sheet is shown on the fragment's child manager under a fixed tag.
     */
    private fun showBountyBottomSheet(bountyId: String?, prompt: Prompt) {
        val parcel = createParcel(prompt)
        val bountyPromptSheet = BountyPromptSheet.newInstance(bountyId, parcel)
        bountyPromptSheet.show(fragment.childFragmentManager, "PromptBountyBottomSheet")
    }

    /**
     * Logs a selection event and notifies listener before building the intent, so the listener
     * hears LAUNCH_CAMERA even when no host activity is available to start it.
     */
    private fun launchCamera(prompt: Prompt) {
        RizzleEvent.select_prompt.log()
        listener(AdapterActions(prompt, ActionType.LAUNCH_CAMERA))
        val intent = Intent(fragment.hostActivity, VideoCreationActivity::class.java).apply {
            // SearchFragment and PromptsFragment map to SEARCH_PROMPTS, PromptTabFragment to
            // PROMPT and PromptTitleFragment to PROMPT_TITLE; any other fragment also falls back
            // to SEARCH_PROMPTS.
            val sourceScreen = fragment.let {
                if (it is SearchFragment || it is PromptsFragment) {
                    ScreenSource.SEARCH_PROMPTS
                } else if (it is PromptTabFragment) {
                    ScreenSource.PROMPT
                } else if (it is PromptTitleFragment) {
                    ScreenSource.PROMPT_TITLE
                } else {
                    ScreenSource.SEARCH_PROMPTS
                }

            }
            // The screen is sent as the enum constant's name string, not the enum itself.
            putExtra("SOURCE_SCREEN", sourceScreen.name)
            // Only the tab and search fragments set a provenance; elsewhere null is passed into
            // createParcel alongside the prompt.
            val provenance = fragment.let {
                when (it) {
                    is PromptTabFragment -> Queries.PROVENANCE_TYPE.MAIN_CAMERA
                    is SearchFragment -> Queries.PROVENANCE_TYPE.SEARCH_PAGE
                    else -> null
                }
            }
            val parcel = createParcel(prompt, provenance)
            putExtra("video_creation_parcel", parcel)

        }
        // Started through the host activity's own result helper; with no host activity nothing
        // launches.
        fragment.hostActivity?.startVideoCreationForResult(intent)
    }

    private fun savePrompt(prompt: Prompt) {
        listener(AdapterActions(prompt, ActionType.SAVE_PROMPT))
    }

    /**
     * Returns null for negative or past-the-end positions and for the header row. With three
     * prompts plus a header, getPromptAt(3) is null and getPromptAt(2) is the last prompt.
     */
    fun getPromptAt(position: Int): Prompt? {
        if (position >= 0 && position <= items.size - 1 && items[position] is Prompt) {
            return items[position] as Prompt
        }
        return null
    }

    /**
     * Fully qualified so the call reaches the realm-package function of the same name rather than
     * recursing into this member.
     */
    private fun addToRecentPrompts(prompt: Prompt) {
        com.mivolix.mitania.models.realm.addToRecentPrompts(prompt)
    }

    /**
     * Notifies listener before opening the title screen. requireContext throws if the fragment is
     * not attached, and search-originated opens add the search-page provenance extra.
     */
    private fun launchPromptTitle(prompt: Prompt) {
        listener(AdapterActions(prompt, ActionType.LAUNCH_TITLE))
        val parcel = createParcel(prompt)
        val intent = PromptTitleActivity.createIntent(fragment.requireContext(), prompt.id, parcel).apply {
            if (fragment is SearchFragment) {
                putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.SEARCH_PAGE)
            }
        }
        fragment.hostActivity?.launchActivity(intent)
    }

    private fun unsavePrompt(prompt: Prompt) {
        listener(AdapterActions(prompt, ActionType.UNSAVE_PROMPT))
    }

    /**
     * Holds Prompt objects plus, after setPrompts with showHeader, one HeaderItem at the end.
     * Every index used by the adapter and the holders' click handlers points into this list.
     */
    private var items = mutableListOf<Any>()


    /**
     * Builds a fresh list with the header after the prompts, then refreshes every row. For
     * example, 3 prompts with showHeader give 4 items with the header at index 3; with an empty
     * list and showHeader, only the header remains.
     */
    fun setPrompts(list: List<Prompt>, showClearIcon: Boolean = false) {
        this.showClearIcon = showClearIcon
        val listItems = mutableListOf<Any>()
        listItems.addAll(list)
        if (showHeader) listItems.add(HeaderItem())
        items.replaceAll(listItems)
        notifyDataSetChanged()
    }

    /**
     * position is the size before appending, so adding 2 prompts to 4 items reports an insertion
     * of 2 starting at index 4, without rebinding existing rows.
     */
    fun addPrompts(list: List<Prompt>) {
        val position = items.size
        items.addAll(list)
        notifyItemRangeInserted(position, list.size)
    }

    /**
     * Removes the header too; it returns only on the next setPrompts call.
     */
    fun clearPrompts() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Kinds of event passed to listener. The shuffle row sends SHUFFLE with a null prompt; the
     * prompt taps send SAVE_PROMPT, UNSAVE_PROMPT, LAUNCH_TITLE, LAUNCH_CAMERA or CLEAR with the
     * tapped prompt.
     */
    enum class ActionType {
        HEADER,
        SHUFFLE,
        SAVE_PROMPT,
        UNSAVE_PROMPT,
        LAUNCH_TITLE,
        LAUNCH_CAMERA,
        CLEAR;
    }

    data class AdapterActions(
            var prompt: Prompt?,
            var type: ActionType)

    /**
     * Click handlers are attached once in init and look up the item by adapterPosition at tap
     * time, so a reused holder always acts on the prompt it currently shows. Being an inner class
     * gives the handlers access to items, listener and fragment.
     */
    inner class PromptViewHolder(itemView: View, private val viewType: Int) : BaseViewHolder<Prompt>(itemView) {
        init {
            when (viewType) {
                2 -> {
                    // The shuffle row only reports the tap; it carries no prompt.
                    itemView.findViewById<TextView>(R.id.prompt_shuffle_id).setDebouncedClickAction {
                        listener(AdapterActions(null, ActionType.SHUFFLE))

                    }
                }
                1 -> {
                    // Tapping the new label records the prompt as recent and opens its title
                    // screen.
                    itemView.findViewById<TextView>(R.id.is_new).setDebouncedClickAction {
                        items.getOrNull(adapterPosition)?.let { prompt ->
                            if (prompt is Prompt) {
                                addToRecentPrompts(prompt)
                                launchPromptTitle(prompt)
                            }
                        }
                    }

                    // Save
                    itemView.findViewById<ImageView>(R.id.save_prompt).setupFragmentClick(fragment, ViewKind.ICON) {
                        // A prompt whose context says not saved is saved; saved, or with no
                        // context, is unsaved. updateSaveIcon then reads prompt.context again, so
                        // the icon shows whatever state the listener left on that object.
                        items.getOrNull(adapterPosition)?.let { prompt ->
                            if (prompt is Prompt) {
                                addToRecentPrompts(prompt)
                                if (prompt.context?.isSaved == false) savePrompt(prompt)
                                else unsavePrompt(prompt)
                                updateSaveIcon(prompt)
                            }
                        }
                    }

                    //View Prompt collaborators
                    itemView.findViewById<ConstraintLayout>(R.id.chevron_cta).setTouchScaleFeedbackDefault {
                        // With any contributors this opens the title screen; otherwise it behaves
                        // like a tap on the card, so locked prompts still get the snackbar.
                        items.getOrNull(adapterPosition)?.let { prompt ->
                            if (prompt is Prompt) {
                                addToRecentPrompts(prompt)
                                if (prompt.getContributorsCount() > 0)
                                    launchPromptTitle(prompt)
                                else handlePromptClick(prompt)
                            }
                        }
                    }

                    //Launch Camera Video
                    itemView.setDebouncedClickAction {
                        // A tap on the whole card records the prompt as recent and goes through
                        // the lock check to the camera.
                        items.getOrNull(adapterPosition)?.let { prompt ->
                            if (prompt is Prompt) {
                                addToRecentPrompts(prompt)
                                handlePromptClick(prompt)
                            }
                        }
                    }

                    // Show the bounty bottom sheet unless the bounty is inactive
                    itemView.findViewById<View>(R.id.bounty_on_prompt_layout).setTouchScaleFeedbackDefault {
                        // Every tap increments the fragment's tapped_gift_icon counter, even when
                        // the sheet stays closed. The sheet opens unless isPromptBountyActive is
                        // false.
                        items.getOrNull(adapterPosition)?.let { prompt ->
                            if (prompt is Prompt) {
                                val map = fragment.eventParams
                                map.incrementJsonIntDefault("tapped_gift_icon")
                                if ((items[adapterPosition] as? Prompt)?.isPromptBountyActive != false) {
                                    showBountyBottomSheet(prompt.bounty?.bountyId, prompt)
                                }
                            }
                        }
                    }

                    // Acts only when the clear icon is enabled and the holder still has a
                    // position, since adapterPosition is -1 once the row is pending removal. The
                    // row is disabled to block repeat taps during the removal animation, and bind
                    // re-enables it when the view is reused.
                    itemView.findViewById<AppCompatImageView>(R.id.clear_icon).setDebouncedClickAction {
                        if(showClearIcon && adapterPosition >= 0){
                            val item = items[adapterPosition]
                            itemView.disableView()
                            items.removeAt(adapterPosition)
                            // Removing the last item refreshes the whole list; otherwise only the
                            // removed row is animated out. listener hears CLEAR after the list has
                            // changed.
                            if(items.isEmpty()) notifyDataSetChanged()
                            else notifyItemRemoved(adapterPosition)
                            onClearClick(item as Prompt)
                        }
                    }
                }
            }

        }

        private fun onClearClick(prompt: Prompt) {
            listener(AdapterActions(prompt, ActionType.CLEAR))
        }

        /**
         * A saved value of true shows the filled bookmark; false or missing context shows the
         * outline.
         */
        private fun updateSaveIcon(data: Prompt) {
            if (data.context?.isSaved == true) itemView.findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_filled)
            else itemView.findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_border_black)
        }

        /**
         * The header row is only shown or hidden according to showHeader; prompt rows are fully
         * reset here because the views are reused.
         */
        override fun bind(data: Prompt) {
            when (viewType) {
                2 -> itemView.setVisibilityStateDefault(showHeader)
                1 -> {
                    // Undoes the disableView call made when a row's clear icon was tapped.
                    itemView.isEnabled = true
                    itemView.findViewById<AppCompatImageView>(R.id.clear_icon).setVisibilityStateDefault(showClearIcon)
                    val promptThumbnail = data.image?.url

                    //hide Star and Lock
                    itemView.findViewById<ImageView>(R.id.is_featured_when_no_image).hideView()
                    itemView.findViewById<ImageView>(R.id.is_locked_when_no_image).hideView()
                    itemView.findViewById<ImageView>(R.id.is_featured).hideView()
                    itemView.findViewById<ImageView>(R.id.is_locked).hideView()

                    //Load Prompt Thumbnail
                    if (promptThumbnail == null) {
                        // Without Thumbnail
                        itemView.findViewById<FrameLayout>(R.id.prompt_wallpaper_id_fl).hideView()

                        if (data.isPromptFeatured)
                            itemView.findViewById<ImageView>(R.id.is_featured_when_no_image).showView()
                        else if (data.isPromptLocked)
                            itemView.findViewById<ImageView>(R.id.is_locked_when_no_image).showView()

                    } else {
                        // With Thumbnail
                        itemView.findViewById<FrameLayout>(R.id.prompt_wallpaper_id_fl).showView()
                        // The dark background fills the thumbnail area until the centre-cropped
                        // image arrives.
                        itemView.findViewById<ImageView>(R.id.promptThumbnailImgView).setBackgroundColor(getColor(R.color.gray_darkest))

                        Glide.with(fragment)
                                .loadUrlImage(promptThumbnail, RequestOptions.centerCropTransform(), ImageSize.PROMPT_MAJOR_IMAGE)
                                .into(itemView.findViewById<ImageView>(R.id.promptThumbnailImgView))

                        if (data.isPromptFeatured)
                            itemView.findViewById<ImageView>(R.id.is_featured).showView()
                        else if (data.isPromptLocked)
                            itemView.findViewById<ImageView>(R.id.is_locked).showView()
                    }

                    bindBountyStatus(this@PromptViewHolder, data)


                    // Source/Creator
                    val isVerifiedPrompt = data.isVerifiedAuthor()
                    var hasAuthor = false

                    val source = if (data.author?.name != null) {
                        hasAuthor = true
                        data.author?.name to data.author?.image?.url
                    } else {
                        Pair(data.source?.name, data.source?.image?.url)
                    }



                    itemView.findViewById<VerifiedUserTextView>(R.id.prompt_verticle_name).setName(source.first, isVerifiedPrompt, getColor(R.color.transparent_white_85), showAtSymbol = false)


                    // Source/Creator Profile Image
                    if (source.second.isNullOrEmpty()) {
                        itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_left_img).makeInvisible()
                        if (source.first.isNullOrEmpty().not()) {
                            itemView.findViewById<TextView>(R.id.prompt_verticle_card_top_left_text).showView()
                            itemView.findViewById<TextView>(R.id.prompt_verticle_card_top_left_text).text = source.first!!.substring(0, 1)
                        } else {
                            itemView.findViewById<TextView>(R.id.prompt_verticle_card_top_left_text).makeInvisible()
                        }
                    } else {
                        itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_left_img).showView()
                        itemView.findViewById<TextView>(R.id.prompt_verticle_card_top_left_text).makeInvisible()
                        val options = RequestOptions.circleCropTransform()
                                .placeholder(R.drawable.ic_person_placeholder)
                                .error(R.drawable.ic_person_placeholder)
                        Glide.with(fragment)
                                .loadUrlImage(source.second, options, ImageSize.PROMPT_AUTHOR)
                                .into(itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_left_img))
                    }

                    // The right-hand avatar exists only when an author occupies the left, and it
                    // shows the source's image there.
                    if (hasAuthor) {
                        itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_right_img).showView()
                        Glide.with(fragment)
                                .loadUrlImageDefault(data.source?.image?.url, imageSize = ImageSize.PROMPT_AUTHOR)
                                .into(itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_right_img))
                    } else itemView.findViewById<ImageView>(R.id.prompt_verticle_card_top_right_img).makeInvisible()

                    itemView.findViewById<TextView>(R.id.promptTitleTextView).text = data.text

                    updateSaveIcon(data)


                    // Show
                    itemView.findViewById<CardView>(R.id.card_view).makeVisible()
                }
            }

        }
    }

    /**
     * Adds top padding only to the view at adapter position 0; views with no adapter position,
     * reported as -1, get no offset.
     */
    class TopSpacingDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = padding
            }
        }
    }
}
