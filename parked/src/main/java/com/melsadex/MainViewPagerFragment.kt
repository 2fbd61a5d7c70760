/*
 * Hosts the feed fragment in a ViewPager and allows one extra page beside it at a time: a
 * responses or collab template page inserted before the feed, or a channel pager appended after
 * it. showPage and hidePage change the pages list and the pager adapter together. Each calls
 * updatePageIndices first, so feedIndex, responseIndex and channelIndex match the positions the
 * page listener checks. The listener writes leave reasons and counters into the feed fragment's
 * event params, and it switches the parent's bottom bar and action layout by position and feed
 * mode.
 */
package com.melsadex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.adapters.FragmentPagerAdapterImpl
import com.talletra.ChannelViewPagerFragment
import com.mirira.CollabTemplateFragment
import com.logging.Logger
import com.nexus.math.addJsonString
import com.nexus.math.incrementJsonIntDefault
import com.velvilor.ResponsesFragment
import com.evvalia.BaseUploadFragment
import com.evvalia.PlaybackReady
import com.mivolix.mitania.R
import kotlinx.android.synthetic.main.fragment_main_viewpager.*

class MainViewPagerFragment : BaseUploadFragment() {

    // COLLAB_TEMPLATE takes the same slot before the feed as RESPONSE and shares responseIndex
    // with it.
    enum class Page {
        RESPONSE, CHANNEL_PAGER, COLLAB_TEMPLATE
    }

    // Built anew in each onViewCreated, so it is null before the view exists, and every adapter
    // step in showPage and hidePage is skipped then.
    private var pagerAdapter: FragmentPagerAdapterImpl? = null
    val feedFragment = MainFeedFragment2()
    // Outlives the view and mirrors the adapter's order; it holds the feed plus at most one extra
    // page, since showPage only adds while the feed is alone.
    private val pages = mutableListOf<Fragment>(feedFragment)
    // Negative values mark an absent page and never equal a pager position, so checks like
    // position == channelIndex simply fail. With a response page shown, response is 0, feed is 1
    // and channel is -1.
    private var feedIndex = 0
    private var responseIndex = -1
    private var channelIndex = -2
    var pageTitle: String? = null

    // Returns pageTitle, which stays null until a caller sets it.
    override fun getScreenName(): String? {
        return pageTitle
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_viewpager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentManager = childFragmentManager
        // Filled from the surviving pages list, so an extra page added before the view was
        // recreated comes back at the same position.
        pagerAdapter = FragmentPagerAdapterImpl(fragmentManager)
        pages.forEach { pagerAdapter?.addFragment(it) }
        viewPager.apply {
            adapter = pagerAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                var lastPosition = -1
                var dragStartPosition = -1
                override fun onPageScrollStateChanged(state: Int) {
                    when(state) {
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            // Remembers where the drag began, so the idle state can tell a
                            // snap-back from a real page change.
                            dragStartPosition = currentItem
                            if (currentItem == feedIndex)
                                feedFragment.onFeedScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING)
                        }
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // Tells the feed that the drag ended only if it started and settled on
                            // the feed. One example is a partial swipe toward the channel that
                            // snapped back.
                            if (currentItem == feedIndex && currentItem == dragStartPosition) {
                                feedFragment.onFeedScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
                            }
                            // Settling back on the feed outside secondary feed mode drops the channel page
                            if (currentItem == feedIndex && !feedFragment.isSecondaryFeedMode()) {
                                hidePage(Page.CHANNEL_PAGER)
                            }
                        }
                        else -> { Logger.log("main_view_pager scroll state: $state") }
                    }
                }
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) { /* NO OP */
                }
                override fun onPageSelected(position: Int) {
                    // Records why the feed was left and counts channel visits separately for
                    // secondary feed mode and the promo case.
                    if (position == channelIndex) {
                        feedFragment.eventParams.addJsonString("reason_left", "scrolled_to_channel")
                        if (feedFragment.isSecondaryFeedMode())
                            feedFragment.eventParams.incrementJsonIntDefault("to_channel_from_secondary_feed")
                        else feedFragment.eventParams.incrementJsonIntDefault("to_channel_from_promo")
                    }
                    if (position == responseIndex) feedFragment.eventParams.addJsonString("reason_left", "scrolled_to_response")
                    if (position == feedIndex) {
                        // Only the primary feed can show the bottom bar, and only when the view
                        // model allows it; other modes show the action layout instead. Because of
                        // the safe casts, a parent that is not a MainFeedFragment sees no change.
                        when(feedFragment.feedMode) {
                            MainFeedFragment2.FeedMode.PRIMARY_FEED -> {
                                if (feedFragment.mainViewModel.shouldShowBottomBar()) {
                                    (parentFragment as? MainFeedFragment)?.showBottomLayout()
                                    (parentFragment as? MainFeedFragment)?.hideBottomActionLayout()
                                } else {
                                    (parentFragment as? MainFeedFragment)?.hideBottomBar()
                                    (parentFragment as? MainFeedFragment)?.showBottomActionLayout()
                                }
                            }
                            else -> {
                                (parentFragment as? MainFeedFragment)?.hideBottomBar()
                                (parentFragment as? MainFeedFragment)?.showBottomActionLayout()
                            }
                        }
                    } else {
                        (parentFragment as? MainFeedFragment)?.hideBottomBar()
                        (parentFragment as? MainFeedFragment)?.hideBottomActionLayout()
                    }
                    lastPosition = position
                }
            })
            // This is more than the two pages the pager can hold, so neither page is destroyed
            // while the user swipes.
            offscreenPageLimit = 3
            // After a view recreation with a response page still in pages, this starts the pager
            // on position 1.
            currentItem = feedIndex
        }
    }

    fun refreshFeed() {
        // Both fragments must be ready; otherwise the call is dropped without notice.
        if (isFragmentReady() && feedFragment.isFragmentReady())
            feedFragment.currentFeedAdapter?.refresh()
    }

    fun onRespondClick() {
        if (isFragmentReady() && feedFragment.isFragmentReady()) {
            // Sets the leave reason before asking the adapter to respond.
            feedFragment.eventParams.addJsonString("reason_left", "respond_button_click")
            feedFragment.currentFeedAdapter?.respond()
        }
    }

    override fun isPlaybackReady(): Boolean {
        viewPager?.let {
            // pages and the pager share positions, so currentItem indexes pages directly.
            val currentPage = pages[it.currentItem]
            if (currentPage is PlaybackReady && currentPage.isPlaybackReady()) return true
            // From a channel or response page, the pager moves back to the feed and this counts as
            // ready. False comes only when the view is gone, or when the current page is not ready
            // and is not one of those pages.
            if (it.currentItem == channelIndex || it.currentItem == responseIndex) {
                it.currentItem = feedIndex
                return true
            }
        }
        return false
    }

    fun hidePage(page: Page) {
        when(page) {
            Page.CHANNEL_PAGER -> {
                // The channel page exists only at position 1, behind the feed at 0. Indices are
                // reset before the list changes, and the channel fragment is told it was left by
                // swiping back.
                if ((pagerAdapter?.count ?: 0) > 1 && pages[0] == feedFragment) {
                    updatePageIndices(page, false)
                    (pages[1] as? ChannelViewPagerFragment)?.channelFragment?.eventParams?.addJsonString("reason_left", "swiped_back_to_feed")
                    pages.removeAt(1)
                    pagerAdapter?.removeFragment(1)
                    pagerAdapter?.notifyDataSetChanged()
                }
            }
            Page.RESPONSE -> {
                // Removes whatever sits before the feed at position 0; since RESPONSE and
                // COLLAB_TEMPLATE share that slot, either one is removed.
                if ((pagerAdapter?.count ?: 0) > 1 && pages[1] == feedFragment) {
                    updatePageIndices(page, false)
                    pages.removeAt(0)
                    pagerAdapter?.removeFragment(0)
                    pagerAdapter?.notifyDataSetChanged()
                }
            }
            Page.COLLAB_TEMPLATE -> {
                if ((pagerAdapter?.count ?: 0) > 1 && pages[1] == feedFragment) {
                    updatePageIndices(page, false)
                    pages.removeAt(0)
                    pagerAdapter?.removeFragment(0)
                    pagerAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    fun showPage(page: Page, scroll: Boolean = false) {
        // Adds only when the feed is alone in both the list and the adapter. Any other state is
        // logged as an error and nothing changes, so a second extra page needs hidePage first.
        if ((pagerAdapter?.count == 1) && pages.size == 1 && pages[0] == feedFragment) {
            when(page) {
                Page.RESPONSE -> {
                    pagerAdapter?.let {
                        // Created for the current feed's id, which may be null. It is inserted at
                        // 0, so the feed moves to 1.
                        ResponsesFragment.FACTORY.create(feedFragment.currentFeedAdapter?.feed?.id).apply {
                            updatePageIndices(page, true)
                            pages.add(0, this)
                            it.insertFragment(this, 0)
                            it.notifyDataSetChanged()
                        }
                    }
                }
                Page.CHANNEL_PAGER -> {
                    pagerAdapter?.let {
                        ChannelViewPagerFragment.FACTORY.fromFeed(feedFragment.currentFeedAdapter?.feed).apply {
                            updatePageIndices(page, true)
                            pages.add(this)
                            it.addFragment(this)
                            it.notifyDataSetChanged()
                            // Scrolls only after notifyDataSetChanged, so position 1 already
                            // exists in the adapter.
                            if(scroll) this@MainViewPagerFragment.viewPager?.currentItem = channelIndex
                        }
                    }
                }
                Page.COLLAB_TEMPLATE -> {
                    pagerAdapter?.let {
                        // Without a collab template id, nothing is added and the indices stay as
                        // they were.
                        feedFragment.currentFeedAdapter?.feed?.collabTemplateId?.let { collabTemplateId ->
                            CollabTemplateFragment.newInstance(collabTemplateId).apply {
                                updatePageIndices(page, true)
                                pages.add(0, this)
                                it.insertFragment(this, 0)
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        } else {
            Logger.e(Exception("Illegal State while adding fragment $page $scroll ${pages.size} ${pages.lastOrNull()?.javaClass?.simpleName}"))
        }
    }

    // Feed, response and channel positions shift as pages are added before or after the feed
    fun updatePageIndices(page: Page, adding: Boolean) {
        // Adding the channel gives feed 0, channel 1 and no response page.
        if (page == Page.CHANNEL_PAGER && adding) {
            feedIndex = 0
            channelIndex = 1
            responseIndex = -1
        } else if (page == Page.CHANNEL_PAGER && !adding) {
            feedIndex = 0
            responseIndex = -1
            channelIndex = -2
        } else if ((page == Page.RESPONSE || page == Page.COLLAB_TEMPLATE) && adding) {
            feedIndex = 1
            responseIndex = 0
            channelIndex = -1
        } else if ((page == Page.RESPONSE || page == Page.COLLAB_TEMPLATE) && !adding) {
            feedIndex = 0
            responseIndex = -1
            channelIndex = -2
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
