package com.mivolix.mitania.views.channelPage

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import timber.log.Timber

class ChannelFragment : BaseFragment() {

    private var isCurrentUser: Boolean = false

    enum class UI_STATE {
        FULL_SCREEN_LOADING, HALF_SCREEN_LOADING, LOADED, ERROR, ARCHIVED, SECTIONS_ERROR, SECTIONS_LOADING, SECTIONS_LOADED, SECTIONS_NO_POSTS, SHOW_AGENT_STICKY_ROW, HIDE_AGENT_STICKY_ROW
    }

    /**
     * Each state changes only the views it names and leaves all others as the previous state left
     * them. The screen therefore depends on the order of calls. For example, SHOW_AGENT_STICKY_ROW
     * changes nothing but the agent row.
     */
    fun setState(state: UI_STATE) {
        Timber.d("setState $state")
        // requireView() throws IllegalStateException once the view is gone, so a state set while
        // detached is dropped rather than crashing.
        if (!isContextValid()) return
        // Lets the header scroll away with the content only when there is content to scroll
        fun setScrollFlags(enableScroll: Boolean) {
            // This cast throws ClassCastException unless scrollable_container is a direct child of
            // an AppBarLayout.
            val layoutParams: AppBarLayout.LayoutParams =
                    requireView().findViewById<ConstraintLayout>(R.id.scrollable_container)
                            .layoutParams as AppBarLayout.LayoutParams
            if (enableScroll) {
                layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            } else {
                // Zero clears every scroll flag, which pins the header in place.
                layoutParams.scrollFlags = 0
            }
            // Changing a layoutParams field does not trigger a relayout by itself, so the new
            // flags only take effect after this request.
            requireView().findViewById<ConstraintLayout>(R.id.scrollable_container).requestLayout()
        }
        when (state) {
            UI_STATE.FULL_SCREEN_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).show()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).hide()
                requireView().findViewById<View>(R.id.error_layout).gone()
            }
            UI_STATE.HALF_SCREEN_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).show()
                // The wrapper has to be visible together with the progress bar, because ARCHIVED
                // and SECTIONS_ERROR may have left the bar gone.
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
                requireView().findViewById<View>(R.id.channel_archived_layout).gone()
            }
            UI_STATE.LOADED -> {
                // isCurrentUser starts as false, so the record row stays hidden unless the owner
                // flag is set before this state.
                if (isCurrentUser) {

                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).show()
                    requireView().findViewById<RelativeLayout>(R.id.record_button).show()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).gone()
                }
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).show()
                requireView().findViewById<ImageView>(R.id.right_icon).show()
                requireView().findViewById<LinearLayout>(R.id.channel_info_layout).show()
                // This stops a pull-to-refresh spinner started by the user, since a finished load
                // would otherwise leave it spinning.
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
            }
            UI_STATE.ERROR -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).gone()
                requireView().findViewById<ImageView>(R.id.right_icon).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                // The message and its colour are set on every error, so the text never carries
                // over from an earlier use of error_text.
                requireView().findViewById<TextView>(R.id.error_text).text = string(R.string.network_error_text)
                requireView().findViewById<TextView>(R.id.error_text)
                        .setTextColor(color(R.color.dark_mode_common_black_text))
                requireView().findViewById<TextView>(R.id.error_text).show()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
            }
            UI_STATE.ARCHIVED -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<ImageView>(R.id.right_icon).hide()
                requireView().findViewById<TextView>(R.id.action_btn).hide()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<View>(R.id.section_error_layout).gone()

                requireView().findViewById<View>(R.id.channel_archived_layout).show()
                if (isCurrentUser) {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).show()
                    // The owner keeps the record row, but recording is hidden and unarchive is the
                    // only action offered.
                    requireView().findViewById<RelativeLayout>(R.id.record_button).gone()
                    requireView().findViewById<TextView>(R.id.unarchive_btn).show()

                    requireView().findViewById<TextView>(R.id.archived_text).text =
                            string(R.string.you_have_archived_channel_text)
                } else {
                    requireView().findViewById<LinearLayout>(R.id.home_record_layout).gone()
                    requireView().findViewById<TextView>(R.id.unarchive_btn).gone()
                    requireView().findViewById<TextView>(R.id.archived_text).text =
                            string(R.string.this_channel_archived_text)
                }

                // The channel info, goals and sponsorship lists are removed so only the archived
                // notice remains. Nothing shown here restores the goals and sponsorship lists.
                requireView().findViewById<LinearLayout>(R.id.channel_info_layout).gone()
                requireView().findViewById<RecyclerView>(R.id.goals_recycler_view).gone()
                requireView().findViewById<RecyclerView>(R.id.sponsorship_recycler_view).gone()

                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                // With the content gone there is nothing to scroll, so the header is pinned.
                setScrollFlags(false)

            }
            UI_STATE.SECTIONS_ERROR -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RelativeLayout>(R.id.half_screen_progress).gone()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<View>(R.id.channel_archived_layout).gone()

                requireView().findViewById<View>(R.id.section_error_layout).show()
                requireView().findViewById<ImageView>(R.id.right_icon).show()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                setScrollFlags(false)
            }
            UI_STATE.SECTIONS_LOADING -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
            }
            UI_STATE.SECTIONS_NO_POSTS -> {
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).gone()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).show()
                requireView().findViewById<View>(R.id.section_error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()

                // With no posts, the archived layout is reused with a different message. Hiding
                // unarchive_btn keeps the owner from being offered an unarchive action on a live
                // channel.
                requireView().findViewById<View>(R.id.channel_archived_layout).show()
                requireView().findViewById<TextView>(R.id.unarchive_btn).gone()

                requireView().findViewById<TextView>(R.id.archived_text).text = string(R.string.no_videos_posted_text)
                setScrollFlags(false)
            }
            UI_STATE.SECTIONS_LOADED -> {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).show()
                requireView().findViewById<FrameLayout>(R.id.progress_error_wrapper).gone()
                requireView().findViewById<RelativeLayout>(R.id.full_screen_progress).hide()
                requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).isRefreshing = false
                // This is the only state that turns header scrolling back on. After ARCHIVED,
                // SECTIONS_ERROR or SECTIONS_NO_POSTS, the header stays pinned until
                // SECTIONS_LOADED arrives.
                setScrollFlags(true)
            }
            UI_STATE.SHOW_AGENT_STICKY_ROW -> {
                requireView().findViewById<View>(R.id.agent_action_layout).show()
            }
            UI_STATE.HIDE_AGENT_STICKY_ROW -> {
                requireView().findViewById<View>(R.id.agent_action_layout).gone()
                // Hiding the agent row also marks the host activity's result as RESULT_OK. When
                // the fragment has no activity, the result is skipped silently.
                activity?.setResult(Activity.RESULT_OK)
            }
        }
    }
}
