/*
 * Hosts a horizontal pager holding the feed fragment and at most one extra page: a channel pager
 * added to the right of the feed, or a response or collab template page inserted to its left. The
 * fragments list and the pager adapter are kept in step by hand. The three position fields are
 * recomputed on each add or remove, so back handling and the page-change callbacks can tell which
 * index holds which page. Adding only works once the view exists and the feed is the sole page.
 * Page changes record leave reasons in the feed's event payload and toggle the parent's bottom bar
 * and respond layout.
 */
package com.mivolix.mitania.views.mainFeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.OnBackPressedInterface
import com.mivolix.mitania.views.channelPage.ChannelPagerFragment
import com.mivolix.mitania.views.collabTemplate.CollabTemplateFragment
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.feedAdapter.FeedPagerAdapter
import com.mivolix.mitania.views.responseScreen.ResponsePageFragment
import timber.log.Timber

class FeedPagerFragment : BaseFragment() {
    enum class Page{
        RESPONSE,
        CHANNEL_PAGER,
        COLLAB_TEMPLATE
    }
    /**
     * A negative value marks a page that is not in the pager; since the pager's current item is
     * never negative, comparisons against it never match.
     */
    private var POSITION_FEED = 0
    private var POSITION_RESPONSE_OR_TEMPLATE = -1
    private var POSITION_CHANNEL_PAGER = -2

    /**
     * Order must match the adapter's page order, because back handling indexes this list with the
     * pager's current item.
     */
    private var fragments = mutableListOf<Fragment>(FeedFragment())
    private var adapter : FeedPagerAdapter? = null

    /**
     * Captured once at construction, so it keeps pointing at the feed even after a page is
     * inserted in front of it.
     */
    val feedFragment = fragments.first() as FeedFragment

    /**
     * Sets all three positions for the layout that results from showing or hiding a page, e.g.
     * showing RESPONSE gives response 0, feed 1, channel absent.
     */
    private fun updateCurrentPagePositions(page: Page, show: Boolean) {
        when {
            page == Page.CHANNEL_PAGER && show -> {
                //Adding Channel Fragment
                POSITION_FEED = 0
                POSITION_CHANNEL_PAGER = 1
                POSITION_RESPONSE_OR_TEMPLATE = -1
            }
            // Hiding either kind of page restores the feed-only layout: feed 0, others absent.
            page == Page.CHANNEL_PAGER && !show -> {
                //Remove Channel Fragment
                POSITION_FEED = 0
                POSITION_RESPONSE_OR_TEMPLATE = -1
                POSITION_CHANNEL_PAGER = -2
            }
            (page == Page.RESPONSE || page == Page.COLLAB_TEMPLATE) && show -> {
                //Adding Respond/Collab Page Fragment
                POSITION_FEED = 1
                // Inserting at index 0 pushes the feed to index 1.
                POSITION_RESPONSE_OR_TEMPLATE = 0
                POSITION_CHANNEL_PAGER = -1
            }
            (page == Page.RESPONSE || page == Page.COLLAB_TEMPLATE) && !show -> {
                //Remove Respond/Collab Page Fragment
                POSITION_FEED = 0
                POSITION_RESPONSE_OR_TEMPLATE = -1
                POSITION_CHANNEL_PAGER = -2
            }
        }
    }

    /**
     * Acts only when the feed is the single page in both the list and the adapter; before
     * onViewCreated the adapter is null, so the call falls to the error branch. Only the channel
     * page honours select.
     */
    fun addFragment(page: Page, select:Boolean = false){
        if (adapter?.count == 1 && fragments.size == 1 && fragments[0] == feedFragment){
            when(page){
                Page.CHANNEL_PAGER -> {
                    adapter?.let {
                        // Built from whatever post the feed currently shows, which may be null.
                        val fragment = ChannelPagerFragment.newInstance(feedFragment.adapter?.getCurrentVisiblePost())
                        updateCurrentPagePositions(page, true)
                        fragments.add(fragment)
                        it.addFragment(fragment)
                        it.notifyDataSetChanged()
                        // After the update the channel page sits at index 1.
                        if(select) view?.findViewById<LockableViewPager>(R.id.main_view_pager)?.setCurrentItem(POSITION_CHANNEL_PAGER)
                    }
                }
                Page.RESPONSE -> {
                    adapter?.let {
                        val fragment = ResponsePageFragment.newInstance(feedFragment.adapter?.getCurrentVisiblePost()?.id)
                        updateCurrentPagePositions(page, true)
                        // Inserted at the front of both the list and the adapter so their indices
                        // stay aligned.
                        fragments.add(0, fragment)
                        it.addFragment(fragment, 0)
                        it.notifyDataSetChanged()
                    }
                }
                Page.COLLAB_TEMPLATE -> {
                    adapter?.let {
                        // With no visible post or no template id nothing is added and no error is
                        // logged.
                        feedFragment.adapter?.getCurrentVisiblePost()?.collabTemplateId?.let { templateId ->
                            val fragment = CollabTemplateFragment.newInstance(templateId)
                            updateCurrentPagePositions(page, true)
                            fragments.add(0, fragment)
                            it.addFragment(fragment, 0)
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
        } else {
            // Logged rather than thrown, so a call made in the wrong state changes nothing.
            Timber.e(Exception("Illegal State while adding fragment ${page} ${select} ${fragments.size} ${fragments.lastOrNull()?.javaClass?.simpleName}"))
        }
    }

    fun launchCollabFlow(){
        // Both fragments must have a usable context before the feed adapter starts the flow.
        if(isContextValid() && feedFragment.isContextValid()) feedFragment.adapter?.launchCollabFlow()
    }
    fun launchVideoRespond(){
        if(isContextValid() && feedFragment.isContextValid()) {
            // The leave reason is recorded before the respond flow starts.
            feedFragment.eventPayload.put("reason_left", "respond_button_click")
            feedFragment.adapter?.launchVideoRespond()
        }
    }

    /**
     * Returns true when back was consumed. The current page handles it first. Failing that, a side
     * page returns to the feed. On the feed it returns false so the caller handles it. With no
     * view it also returns false.
     */
    override fun onBackPressed(): Boolean {
        return view?.findViewById<LockableViewPager>(R.id.main_view_pager)?.let {
            if ((fragments[it.currentItem] as? OnBackPressedInterface)?.onBackPressed() != true) {
                if (it.currentItem == POSITION_CHANNEL_PAGER || it.currentItem == POSITION_RESPONSE_OR_TEMPLATE) {
                    it.currentItem = POSITION_FEED
                } else {
                    return false
                }
            }
            return true
        } ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =  inflater.inflate(R.layout.fragment_main_viewpager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh adapter is filled from the whole list, so pages added before the view was
        // recreated reappear in the same order.
        adapter = FeedPagerAdapter(childFragmentManager)
        fragments.forEach{adapter?.addFragment(it)}
        view.findViewById<LockableViewPager>(R.id.main_view_pager).adapter = adapter
        view.findViewById<LockableViewPager>(R.id.main_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                private var lastSelectedPagePosition = -1
                // Remembers the page a drag started on; it stays -1 until the first drag, so an
                // idle state without a drag never matches the feed.
                private var scrollStartPagePosition = -1
                override fun onPageScrollStateChanged(state: Int) {
                    when (state) {
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            val pager = view.findViewById<LockableViewPager>(R.id.main_view_pager)
                            scrollStartPagePosition = pager.currentItem
                            // The feed is told about a drag only when the drag starts on the feed
                            // page.
                            if(view.findViewById<LockableViewPager>(R.id.main_view_pager).currentItem == POSITION_FEED){
                                feedFragment.onViewPagerStateChange(ViewPager.SCROLL_STATE_DRAGGING)
                            }
                        }
                        ViewPager.SCROLL_STATE_IDLE -> {
                            // Idle is forwarded only when the drag both started and ended on the
                            // feed, so returning to the feed from a side page does not report it.
                            if (view.findViewById<LockableViewPager>(R.id.main_view_pager).currentItem == POSITION_FEED
                                && view.findViewById<LockableViewPager>(R.id.main_view_pager).currentItem == scrollStartPagePosition){
                                feedFragment.onViewPagerStateChange(ViewPager.SCROLL_STATE_IDLE)
                            }
                            // Settling on the feed in a primary feed drops the channel page;
                            // removeFragment ignores this when no channel page follows the feed.
                            if(view.findViewById<LockableViewPager>(R.id.main_view_pager).currentItem == POSITION_FEED
                                && !feedFragment.isSecondaryFeed){
                                removeFragment(Page.CHANNEL_PAGER)
                            }
                        }
                        else -> Timber.d("main_view_pager scroll state: $state")
                    }
                }
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // The leave reason and counter are updated only when the channel page actually
                    // exists, since an absent position is negative.
                    if(position == POSITION_CHANNEL_PAGER){
                        feedFragment.eventPayload.put("reason_left", "scrolled_to_channel")
                        if(feedFragment.isSecondaryFeed)
                            feedFragment.eventPayload.inc("to_channel_from_secondary_feed")
                        else
                            feedFragment.eventPayload.inc("to_channel_from_promo")
                    }
                    if(position == POSITION_RESPONSE_OR_TEMPLATE){
                        feedFragment.eventPayload.put("reason_left", "scrolled_to_response")
                    }
                    if (position == POSITION_FEED){
                        // On the feed, the bottom bar shows only for the primary main feed; any
                        // other feed shows the respond layout instead.
                        when (feedFragment.currentFeedState) {
                            FeedFragment.FeedState.PRIMARY_FEED -> if (feedFragment.model.isMainFeed) {
                                (parentFragment as? MainFragment)?.showBottomBar()
                                (parentFragment as? MainFragment)?.hideRespondLayout()
                            } else {
                                (parentFragment as? MainFragment)?.hideBottomBar()
                                (parentFragment as? MainFragment)?.showRespondLayout()
                            }
                            else -> {
                                (parentFragment as? MainFragment)?.hideBottomBar()
                                (parentFragment as? MainFragment)?.showRespondLayout()
                            }
                        }
                    } else {
                        (parentFragment as? MainFragment)?.hideBottomBar()
                        (parentFragment as? MainFragment)?.hideRespondLayout()
                    }
                    lastSelectedPagePosition = position
                }
            })
        // Pages up to three away stay alive instead of being destroyed when off screen.
        view.findViewById<LockableViewPager>(R.id.main_view_pager).setOffscreenPageLimit(3)

        // Always opens on the feed, whatever index it holds.
        view.findViewById<LockableViewPager>(R.id.main_view_pager).setCurrentItem(POSITION_FEED)
    }

    /**
     * Each branch checks where the feed sits to confirm the page is present, and keeps the list
     * and adapter removals at the same index.
     */
    fun removeFragment(page: Page){
        when(page){
            Page.CHANNEL_PAGER -> {
                if ((adapter?.count ?: 0) > 1 && fragments[0] == feedFragment){
                    updateCurrentPagePositions(page, false)
                    (fragments[1] as? ChannelPagerFragment)?.channelFragment?.eventPayload?.put("reason_left", "swiped_back_to_feed")
                    fragments.removeAt(1)
                    adapter?.removeFragment(1)
                    adapter?.notifyDataSetChanged()

                }
            }
            Page.RESPONSE -> {
                // A feed at index 1 means a page sits before it; whatever that page is, it is
                // removed, whether response or collab template.
                if ((adapter?.count ?: 0) > 1 && fragments[1] == feedFragment){
                    updateCurrentPagePositions(page, false)
                    fragments.removeAt(0)
                    adapter?.removeFragment(0)
                    adapter?.notifyDataSetChanged()

                }
            }
            Page.COLLAB_TEMPLATE -> {
                if ((adapter?.count ?: 0) > 1 && fragments[1] == feedFragment){
                    updateCurrentPagePositions(page, false)
                    fragments.removeAt(0)
                    adapter?.removeFragment(0)
                    adapter?.notifyDataSetChanged()

                }
            }
        }
    }
}
