/*
 * Shows one CommonSection's channels in a RecyclerView, using either a list-row layout or a
 * grid-card layout for the whole section, chosen from its layoutType. setItems builds the row list
 * from the section's channel nodes and may append a create-channel row and a view-all row.
 * onBindViewHolder then switches first on view type and then on row kind to fill and wire each
 * row. Taps record a "reason_left" value in the fragment's eventParams before navigating to the
 * channel page, to playback, to the all-channels screen or to channel creation. onSectionSelected
 * swaps in another section's nodes and scrolls back to the top.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.*
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.ixnelio.SectionClickListener
import com.ixnelio.SectionListener
import com.logging.Logger
import com.nexus.math.*
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.exploreScreen.viewAllChannels.ViewAllChannelsActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.item_channel_explore_grid.view.grid_channel_title
import kotlinx.android.synthetic.main.item_channel_explore_grid.view.grid_episode_count
import kotlinx.android.synthetic.main.item_channel_explore_grid.view.grid_view_count
import kotlinx.android.synthetic.main.item_channel_explore_grid.view.iv_channel_thumbnail
import kotlinx.android.synthetic.main.item_channel_page_channel.view.*

class CommonChannelAdapter(private val fragment: BaseFragment, val section: CommonSection) : BaseAdapter<CommonChannelAdapter.ViewHolder>(fragment), SectionClickListener, SectionListener {

    // Holds Channel objects followed by at most one CreateChannelItem and then at most one
    // ViewAllItem, in the order setItems appends them.
    val items = mutableListOf<Any>()
    // Highest position animated so far. It starts at 0 and only grows, so scrolling back up does
    // not replay the entrance animation.
    private var lastAnimatedPosition: Int = 0
    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
    // Marker row with no data; binding tells it apart from other rows only by its type.
    class CreateChannelItem
    class ViewAllItem

    // Fills the rows at construction. If the section has no channelsList or no nodes, items stays
    // empty and getItemCount returns 0.
    init {
        section.channelsList?.nodes?.let { setItems(it) }
    }

    // The type depends only on the section's layout and not on position, so every row in one
    // adapter gets the same type. Any other layout type falls back to the long list.
    override fun getItemViewType(position: Int): Int {
        return when(section.layoutType) {
            CommonLayoutType.LONG_LIST -> COMMON_SECTION_VIEW_TYPE_LONGLIST
            CommonLayoutType.LONG_LIST_WITH_PLAY -> COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY
            CommonLayoutType.GRID -> COMMON_SECTION_VIEW_TYPE_GRID
            else -> COMMON_SECTION_VIEW_TYPE_LONGLIST
        }
    }

    // Stores the section id under "reason_left" in the fragment's event params. It is called just
    // before the channel page opens or playback starts.
    private fun buildReasonEvent() = fragment.eventParams.addJsonString("reason_left", section.sectionId)

    override fun onSectionsRefreshed() {

    }

    // Rows come from the passed section's nodes, but setItems still checks the adapter's own
    // section property when deciding on the create and view-all rows. If the passed section or its
    // nodes are null, the rows stay as they were but are still refreshed and scrolled to the top.
    override fun onSectionSelected(section: CommonSection?) {
        val oldCount = items.size
        section?.let { it.channelsList?.nodes?.let { nodes -> setItems(nodes) } }
        // All rows are replaced, so every change triggers a full refresh.
        notifyDataSetChanged()
        recyclerView?.scrollToPosition(0)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Logger.i("onBindViewHolder binding channel view")
        val item = items[position]
        when(holder.itemViewType) {
            COMMON_SECTION_VIEW_TYPE_LONGLIST, COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY -> {
                when(item) {
                    is CreateChannelItem -> {
                        holder.itemView.create_channel_layout.show()
                        holder.itemView.channel_name_text.hide()
                        holder.itemView.channel_meta_wrapper.hide()
                        holder.itemView.view_all_text_view.hide()
                        holder.itemView.image_view.makeInvisible()
                        holder.itemView.title_text.makeInvisible()
                        holder.itemView.sub_title_text_layout.makeInvisible()
                        holder.itemView.hideDeletedText()
                        holder.itemView.grid_card_view.setCardBackgroundColor(getColor(R.color.gray_main))
                        holder.itemView.grid_card_view.enableView()
                        // The card is disabled on tap so repeated taps cannot fire twice; the next
                        // bind enables it again. Channel creation is launched only when the host
                        // is a UserProfileFragment. In any other host the tap only records the
                        // reason and disables the card.
                        holder.itemView.grid_card_view.setTouchHighlight {
                            fragment.eventParams.addJsonString("reason_left", section.sectionId)
                            it.disableView()
                            val profileFrag = (fragment as? UserProfileFragment)
                            profileFrag?.launchChannelCreation()
                        }
                    }
                    is ViewAllItem -> {
                        holder.itemView.create_channel_layout.show()
                        holder.itemView.image.setImageResource(R.drawable.ic_matrix)
                        holder.itemView.view_all_text_view.show()
                        holder.itemView.channel_name_text.hide()
                        holder.itemView.channel_meta_wrapper.hide()
                        holder.itemView.image_view.makeInvisible()
                        holder.itemView.title_text.makeInvisible()
                        holder.itemView.sub_title_text_layout.makeInvisible()
                        holder.itemView.hideDeletedText()
                        holder.itemView.grid_card_view.setCardBackgroundColor(getColor(R.color.gray_main))
                        holder.itemView.grid_card_view.enableView()
                        // userID stays null unless the host is a UserProfileFragment, and the
                        // whole section is passed to the all-channels screen.
                        holder.itemView.grid_card_view.setTouchHighlight {
                            fragment.eventParams.addJsonString("reason_left", "view_all_channels")
                            it.disableView()
                            var userID : String? = null
                            if (fragment is UserProfileFragment){
                                userID = fragment.profileUserID
                            }
                            fragment.startActivityWithTransition(ViewAllChannelsActivity.createIntent(fragment.requireContext(), section, userID))
                        }
                    }
                    is Channel -> {
                        // Holders are recycled, so views hidden by a marker row are shown again
                        // here before the channel data is filled in.
                        holder.itemView.create_channel_layout.hide()
                        holder.itemView.channel_name_text.show()
                        holder.itemView.image_view.show()
                        holder.itemView.title_text.show()
                        holder.itemView.sub_title_text_layout.show()

                        // A null isArchived counts as not archived. Archived rows get the deleted
                        // label, a transparent image and a dark card, with no cover load and no
                        // play icon.
                        if(item.isArchived == true) {
                            holder.itemView.showDeletedChannel()
                            holder.itemView.channel_meta_wrapper.hide()
                            holder.itemView.play_pause_icon.hide()
                            holder.itemView.channel_name_text.text = item.title

                        } else {
                            holder.itemView.hideDeletedText()
                            holder.itemView.channel_meta_wrapper.show()
                            holder.itemView.channel_name_text.text = item.title
                            // The formatted episode count goes into R.string.episode. If meta or
                            // episodeCount is null, format receives null.
                            holder.itemView.title_text.text = getString(R.string.episode).format(item.meta?.episodeCount?.formatCountInt())
                            holder.itemView.view_count.text = item.meta?.viewCountDisplay
                            val requestOptions: RequestOptions = RequestOptions().placeholder(ColorDrawable(getPlaceholderColor()))

                            // With the play layout, the icon is shown and the cover comes from the
                            // next episode's cover, then its thumbnail, then gifCoverUrl. The
                            // plain long list always uses gifCoverUrl.
                            val coverUrl = if(holder.itemViewType == COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY) {
                                holder.itemView.play_pause_icon.show()
                                item.nextEpisode?.coverImageUrl ?: item.nextEpisode?.thumbnailUrl ?: item.gifCoverUrl
                            } else {
                                holder.itemView.play_pause_icon.hide()
                                item.gifCoverUrl
                            }
                            Glide.with(holder.itemView).loadUrlImage(coverUrl, requestOptions, ImageSize.SMALL_VIDEO_THUMBNAIL)
                                .placeholder(R.drawable.placeholder_channel_cover)
                                .into(holder.itemView.image_view)
                            animateItemEntrance(holder.itemView, position)

                            // On the explore screen, a progress bar replaces the meta line when
                            // nextEpisodeNum is above 1. For example, with nextEpisodeNum 3 and
                            // inclusiveEpisodeCount 10, the label reads "E3/10", max is 10 and
                            // progress is 2. A null nextEpisode or an episode number of 1 restores
                            // the meta line instead.
                            if(fragment is FragmentExplore) {
                                holder.itemView.channel_meta_wrapper.hide()
                                holder.itemView.channel_progress_wrapper.hide()
                                if(item.nextEpisode != null && (item.nextEpisode?.nextEpisodeNum ?: 0) > 1) {
                                    holder.itemView.channel_progress_wrapper.show()
                                    holder.itemView.episode_tv.text = "E${item.nextEpisode?.nextEpisodeNum}/${item.meta?.inclusiveEpisodeCount}"
                                    holder.itemView.progress_bar.setPadding(0,0,0,0)
                                    holder.itemView.progress_bar.max = item.meta?.inclusiveEpisodeCount?:0
                                    holder.itemView.progress_bar.progress = item.nextEpisode?.nextEpisodeNum?.minus(1)?: 0
                                } else {
                                    holder.itemView.channel_meta_wrapper.show()
                                    holder.itemView.title_text.text = getString(R.string.episode).format(item.meta?.episodeCount?.formatCountInt())
                                    holder.itemView.view_count.text = item.meta?.viewCountDisplay
                                }

                            }

                            // The click handler disables the icon, so it is re-enabled on every
                            // bind. Provenance is the explore screen only when the host is
                            // FragmentExplore; otherwise it is null.
                            holder.itemView.play_pause_icon.enableView()

                            holder.itemView.play_pause_icon.setDebouncedClickAction {

                                it.disableView()
                                buildReasonEvent()
                                val provenance = if(fragment is FragmentExplore) Queries.PROVENANCE_TYPE.EXPLORE_SCREEN else null
                                MainActivity.playChannelPage(fragment.hostActivity, item.id, item.nextEpisode, provenance)
                            }


                        }
                        // These listeners are set for archived and unarchived channels alike, so
                        // an archived channel still opens its page.
                        holder.itemView.grid_card_view.enableView()
                        holder.itemView.grid_card_view.setTouchHighlight(false) {
                            it.disableView()
                            openChannelPage(item)
                        }
                        holder.itemView.channel_name_text.enableView()
                        holder.itemView.channel_name_text.setTouchHighlight {
                            it.disableView()
                            openChannelPage(item)
                        }
                    }
                }
            }
            // Only Channel rows are bound in grid mode. CreateChannelItem and ViewAllItem rows
            // match no branch, so nothing is set on them.
            COMMON_SECTION_VIEW_TYPE_GRID -> {
                when(item) {
                    is Channel -> {
                        holder.itemView.grid_channel_title.text = item.title
                        holder.itemView.grid_view_count.text = item.meta?.viewCountDisplay
                        holder.itemView.grid_episode_count.text = getString(R.string.number_of_episodes_format_text).format(item.meta?.episodeCount?.formatCountInt())
                        holder.itemView.grid_card_view.enableView()
                        holder.itemView.grid_card_view.setTouchHighlight {
                            it.disableView()
                            openChannelPage(item)
                        }
                        val requestOptions: RequestOptions = RequestOptions().placeholder(ColorDrawable(getPlaceholderColor()))
                        // The grid image request is tied to the fragment, whereas list rows tie
                        // their request to the item view.
                        Glide.with(fragment).loadUrlImage(item.gifCoverUrl, requestOptions, ImageSize.SMALL_VIDEO_THUMBNAIL)
                            .into(holder.itemView.iv_channel_thumbnail)
                    }
                }
            }
        }
    }

    // Clears the Glide request on whichever image view the holder's layout contains, which cancels
    // any pending load for a recycled view. A null holder is ignored.
    override fun clearHolder(holder: CommonChannelAdapter.ViewHolder?) {
        holder ?: return
        when(holder.itemViewType) {
            COMMON_SECTION_VIEW_TYPE_LONGLIST, COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY -> {
                Glide.with(fragment).clear(holder.itemView.image_view)
            }
            COMMON_SECTION_VIEW_TYPE_GRID -> {
                Glide.with(fragment).clear(holder.itemView.iv_channel_thumbnail)
            }
        }
    }

    // Uses the same view type numbers as getItemViewType. Any unknown type inflates the list
    // layout.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when(viewType) {
            COMMON_SECTION_VIEW_TYPE_LONGLIST, COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY -> 
                LayoutInflater.from(parent.context).inflate(R.layout.item_channel_page_channel, parent, false)
            COMMON_SECTION_VIEW_TYPE_GRID -> 
                LayoutInflater.from(parent.context).inflate(R.layout.item_channel_explore_grid, parent, false)

            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_channel_page_channel, parent, false)
        }
        return ViewHolder(view)
    }

    // Positions 0 to 3 never animate. The first bind at position 4 animates and records 4; binding
    // position 4 or 2 again does nothing, while position 5 animates.
    private fun animateItemEntrance(view: View, position: Int) {
        if (position > 3 && position > lastAnimatedPosition) {
            view.startAnimation(AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.come_from_right))
            lastAnimatedPosition = position
        }
    }

    // Looks up ids from item_channel_page_channel, so it works only on list-layout rows.
    fun View.showDeletedChannel() {
        this.image_view.setImageResource(R.color.transparent)
        this.deleted_text.show()
        this.deleted_text.text = getString(R.string.deleted_channel_text)
        this.grid_card_view.setCardBackgroundColor(getColor(R.color.gray_dark))
    }

    fun View.hideDeletedText() {
        this.deleted_text.hide()
    }

    // Replaces all rows. A CreateChannelItem is added only when the host is a UserProfileFragment,
    // the sectionId is "USER_CHANNELS" and isCurrentUser is true. A ViewAllItem is added when
    // endCursor passes the isNullOrNullString check or viewMore is true. Both checks read the
    // adapter's section property.
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        if(fragment is UserProfileFragment && section.sectionId == "USER_CHANNELS" && fragment.isCurrentUser){
            items.add(CreateChannelItem())
        }
        if(!section.channelsList?.pageInfo?.endCursor.isNullOrNullString() || section?.viewMore == true){
            items.add(ViewAllItem())
        }
    }

    // The intent always carries the "channel" id and "VIEW_PROVENANCE_VALUE", while "SECTION_ID"
    // is added only from the explore screen. The host activity's provenanceType wins when present.
    // Otherwise the fragment type picks explore, profile or channel screen, and any other host
    // puts null. If hostActivity is null, nothing is launched.
    fun openChannelPage(channel: Channel) {
        buildReasonEvent()
        val intent = Intent(fragment.requireContext(), ChannelPageActivity::class.java)
        intent.putExtra("channel", channel.id)
        var provenance = fragment.hostActivity?.provenanceType
        if(fragment is FragmentExplore) {
            if(provenance == null)
                provenance = Queries.PROVENANCE_TYPE.EXPLORE_SCREEN

            intent.putExtra("SECTION_ID", section.sectionId)

        }
        if(fragment is UserProfileFragment && provenance == null) {
            provenance = Queries.PROVENANCE_TYPE.PROFILE_SCREEN
        }
        if(fragment is ChannelFragment && provenance == null) {
            provenance = Queries.PROVENANCE_TYPE.CHANNEL_SCREEN
        }
        intent.putExtra("VIEW_PROVENANCE_VALUE", provenance)
        fragment.hostActivity?.launchIntent(intent)

    }

    // These ids only need to be distinct, because onCreateViewHolder, onBindViewHolder and
    // clearHolder all switch on them.
    companion object {
        private const val COMMON_SECTION_VIEW_TYPE_LONGLIST = 0
        private const val COMMON_SECTION_VIEW_TYPE_GRID = 1
        private const val COMMON_SECTION_VIEW_TYPE_LONG_LIST_WITH_PLAY = 2
    }

}
