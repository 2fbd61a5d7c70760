package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.attachSectionAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.fadedHide
import com.mivolix.mitania.helpers.fadedShow
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.fullScreenPlayer.FullScreenVideoActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivity

class ChannelFragment : BaseFragment() {
    enum class UI_STATE {
        FULL_SCREEN_LOADING,
        HALF_SCREEN_LOADING,
        LOADED,
        ERROR,
        ARCHIVED,
        SECTIONS_ERROR,
        SECTIONS_LOADING,
        SECTIONS_LOADED,
        SECTIONS_NO_POSTS,
        SHOW_AGENT_STICKY_ROW,
        HIDE_AGENT_STICKY_ROW
    }

    companion object {
        fun newInstance(channelId: String): ChannelFragment {
            return ChannelFragment().apply {
                arguments = Bundle().apply {
                    putString("channel", channelId)
                }
            }
        }
    }
    private var isCurrentUser: Boolean = false

    private var channelPageCategoryAdapter: ChannelPageCategoryAdapter? = null
    private var sectionsAdapter: CommonSectionAdapter? = null

    private fun setUpViews() {
        episodes_layout.label_text_view.setText(R.string.text_episodes)
        subscribers_layout.label_text_view.setText(R.string.text_subscribers)
        views_layout.label_text_view.setText(R.string.text_views)

        unarchive_btn.touch {
            setState(UI_STATE.HALF_SCREEN_LOADING)
            unArchiveChannel(currentChannelId)
        }
        username_with_verified_badge.touch {
            // The exit reason is recorded before navigating so it is present in the event payload
            // when this screen is left.
            eventPayload.put("reason_left", "swiped_to_user_profile")
            // The parent's view pager page count decides the action: with more than one page (for
            // example 2), the fragment switches to page 1; otherwise, including when there is no
            // pager parent, it opens the user profile screen.
            val count = if (parentFragment is ChannelPagerFragment) (parentFragment?.view?.findViewById<LockableViewPager>(R.id.view_pager)?.adapter?.count
                    ?: 0) else 0

            if (count > 1)
                (parentFragment as? ChannelPagerFragment)?.switchToPosition(1)
            else {
                val intent = Intent(activity_, UserProfileActivity::class.java)
                intent.putExtra("user", model.channel?.user?.id)
                intent.putExtra("channel", model.channel?.id)
                activity_?.launchActivity(intent, BaseActivity.TRANSITION.NONE, exitTransition = BaseActivity.TRANSITION.NONE)
            }
        }
        left_icon.click { activity_?.onLeftBackIconPressed() }
        edit_action_btn.touch { showBottomSheetForEdit(it) }
        right_icon.touch(TouchType.ICON) { openMenuBottomSheet(it) }
        promo_view.click {
            val promoUrl = model.channel?.promoUrl(isCurrentUser())
            val imageUrl = model.channel?.promoThumbnailUrl(isCurrentUser())
            if (promoUrl.isNullOrEmpty())
                return@click
            // The view is disabled only after the URL check, so an empty promo leaves it tappable,
            // and a valid one cannot launch the player twice.
            it.disable()
            activity_?.run {
                this@ChannelFragment.eventPayload.put("reason_left", "to_channel_promo")
                launchActivity(FullScreenVideoActivity.launchIntent(this, promoUrl, thumbnailUrl = imageUrl, channelId = model.channel?.id, startPosition = 0))
            }
        }
        change_promo_text_view.touch { openCreatePromoBottomSheet(it) }
        add_promo_layout.touch { openCreatePromoBottomSheet(it) }
        record_button.touch {
            eventPayload.put("reason_left", "pressed_on_record")
            launchVideoCreation()
        }
        home_button.touch {
            // Disabled first so repeated taps cannot reorder and finish the activity more than
            // once.
            it.disable()
            eventPayload.put("reason_left", "pressed_on_home")
            MainActivity.reorderToFront(activity_)
            activity_?.finish()
        }
        // If channel data is already loaded, a half-screen loader keeps it visible during the
        // retry; with no channel yet, the whole screen shows loading.
        error_layout.error_action_btn.touch {
            if (model.channel != null)
                setState(UI_STATE.HALF_SCREEN_LOADING)
            else
                setState(UI_STATE.FULL_SCREEN_LOADING)
            loadChannelPageData()
        }
        section_error_layout.refresh_text_view.touch {
            // Only the sections area shows loading here, but the full channel page data is still
            // reloaded.
            setState(UI_STATE.SECTIONS_LOADING)
            loadChannelPageData()
        }

        channel_category.layoutManager = ChipsLayoutManager.c(requireContext()).a()
        channel_category.adapter = channelPageCategoryAdapter

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = sectionsAdapter
        recycler_view.attachPagination {
            fetchSections()
        }
        recycler_view.attachSectionAnalytics()
        recycler_view.addOnScrollListener(object : RecyclerView.t() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The home/record buttons fade out while the user drags and fade back in when
                // scrolling stops; the settling state leaves them as they are.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    home_record_layout.fadedHide(200)
                else if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    home_record_layout.fadedShow(200)
            }
        })

        swipe_to_refresh_container.setOnRefreshListener {
            // The sections query state is reset before reloading, so pull-to-refresh does not
            // continue from the last paginated position.
            model.sectionsQueryState.reset()
            loadChannelPageData()
        }

        // Pull-to-refresh is only allowed while the app bar is fully expanded
        appbar.a(object : AppBarLayout.c {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (verticalOffset == 0) {
                    swipe_to_refresh_container?.enable()
                } else {
                    // A refresh already in progress is left running and enabled; the control is
                    // only disabled when idle and the app bar is offset.
                    if (swipe_to_refresh_container != null && !swipe_to_refresh_container.isRefreshing) {
                        swipe_to_refresh_container.isRefreshing = false
                        swipe_to_refresh_container?.disable()
                    }
                }
            }
        })
    }
}
