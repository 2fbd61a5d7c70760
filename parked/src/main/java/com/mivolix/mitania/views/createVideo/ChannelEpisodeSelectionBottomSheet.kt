/*
 * Shows a bottom sheet where the user picks a channel and then an episode number for the video
 * being uploaded, switching between a channel list, an episode grid and an error layout. Both
 * adapters use the parent VideoUploadFragment as their callback, so the sheet has to be shown as a
 * child of that fragment. Channels come from the activity-scoped ChannelEpisodeSheetViewModel.
 * Episodes are fetched off the main thread as missing numbers minus those held by drafts, with the
 * channel's next episode put first.
 */
package com.mivolix.mitania.views.createVideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.viewModels.ChannelEpisodeSheetViewModel
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.channelManage.ChannelSelectionAdapter
import com.mivolix.mitania.views.channelManage.EpisodeSelectionAdapter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ChannelEpisodeSelectionBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Each state picks which tab title is highlighted and which of the lists, add-channel row and
     * error layout are visible.
     */
    enum class VIEW_STATE {
        CHANNEL,
        EPISODE,
        ERROR
    }

    /**
     * Stays null only when the sheet has no arguments; onCreate fills it from the IS_COLLAB_FLOW
     * argument.
     */
    private var isCollabFlow: Boolean? = null
    val model: ChannelEpisodeSheetViewModel by activityViewModels()
    private var selectedChannel: Channel? = null

    /**
     * Lazy, so the parentFragment cast runs on first use, once the sheet is attached, rather than
     * at construction.
     */
    private val episodeSelectionAdapter: EpisodeSelectionAdapter by lazy {
        val callback = parentFragment as VideoUploadFragment
        EpisodeSelectionAdapter(callback)
    }

    private val channelSelectionAdapter: ChannelSelectionAdapter by lazy {
        val callback = parentFragment as VideoUploadFragment
        ChannelSelectionAdapter(callback)
    }

    /**
     * Shows the progress bar and clears old episodes, then runs the fetch and draft filtering on
     * the IO scheduler. doOnSuccess switches to the episode view before the subscriber sets the
     * data. doFinally hides the progress bar after both success and error.
     */
    private fun getMissedEpisodes() {
        requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).show()
        episodeSelectionAdapter.clearData()
        subscriptions += model.fetchMissingEpisodeNumbers(selectedChannel?.id).flatMap {
            removeDraftEpisodes(it)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                setState(VIEW_STATE.EPISODE)
            }
            .doOnError {
                setState(VIEW_STATE.ERROR)
            }
            .doFinally {
                requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).gone()
            }.subscribe({
                // The channel's next episode is always offered first
                val nextEpisode = selectedChannel?.nextEpisode!!
                // Puts the next episode at the head of the list, e.g. missing [3, 5] with next
                // episode 8 gives [8, 3, 5].
                it.add(0, nextEpisode)
                episodeSelectionAdapter.setData(it)
            }, {
                Timber.e(it)
            })
    }

    /**
     * fromCallable defers the draft lookup until subscription, so it runs on the IO thread picked
     * in getMissedEpisodes. The list is changed in place, e.g. missing [2, 4, 6] with drafts [4]
     * gives [2, 6]. With no selected channel it is returned unchanged.
     */
    private fun removeDraftEpisodes(missingEpisodes: MutableList<Int>): Single<MutableList<Int>> {
        return Single.fromCallable {
            selectedChannel?.let {
                missingEpisodes.removeAll(model.getDraftsEpisodeNumber(it.id))
            }
            missingEpisodes
        }
    }

    /**
     * Only the views named in a branch change. ERROR leaves the tab colours and the channel list
     * as they were.
     */
    private fun setState(state: VIEW_STATE) {
        when (state) {
            VIEW_STATE.CHANNEL -> {
                requireView().findViewById<TextView>(R.id.select_channel).setTextColor(color(R.color.white))
                requireView().findViewById<TextView>(R.id.select_episode).setTextColor(color(R.color.dark_mode_common_sub_color_main))
                requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).show()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).gone()
                requireView().findViewById<View>(R.id.rv_padding).gone()
                requireView().findViewById<LinearLayout>(R.id.channel_add).show()
                requireView().findViewById<View>(R.id.error_layout).gone()
            }
            VIEW_STATE.EPISODE -> {
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<TextView>(R.id.select_episode).setTextColor(color(R.color.white))
                requireView().findViewById<TextView>(R.id.select_channel).setTextColor(color(R.color.dark_mode_common_sub_color_main))
                requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).gone()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).show()
                requireView().findViewById<View>(R.id.rv_padding).show()
                requireView().findViewById<LinearLayout>(R.id.channel_add).gone()
            }
            VIEW_STATE.ERROR -> {
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).gone()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).gone()
                requireView().findViewById<TextView>(R.id.channel_selection_empty).gone()
                requireView().findViewById<LinearLayout>(R.id.channel_add).gone()
            }
        }
    }

    private fun setUpViews() {
        requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).apply {
            layoutManager = LinearLayoutManager(this@ChannelEpisodeSelectionBottomSheet.context)
            adapter = channelSelectionAdapter
        }
        val activeChannels = model.activeChannels
        // With no active channels the empty message is shown and the adapter gets no data.
        if (activeChannels.isEmpty()) {
            requireView().findViewById<TextView>(R.id.channel_selection_empty).show()
        } else {
            requireView().findViewById<TextView>(R.id.channel_selection_empty).gone()
            // The flag passed is true only when isCollabFlow is explicitly false; null or true
            // both pass false.
            channelSelectionAdapter.setData(activeChannels, isCollabFlow != null && !isCollabFlow!!)
        }
        requireView().findViewById<TextView>(R.id.create_new_channel).touch {
            (parentFragment as VideoUploadFragment).launchCreateChannel()
            // Closes the sheet once the parent has started channel creation.
            dismiss()
        }
        requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).apply {
            // Episode numbers are laid out in two columns.
            layoutManager = GridLayoutManager(this@ChannelEpisodeSelectionBottomSheet.context, 2)
            adapter = episodeSelectionAdapter
        }
        requireView().findViewById<TextView>(R.id.select_channel).touch {
            setState(VIEW_STATE.CHANNEL)
        }
        requireView().findViewById<TextView>(R.id.select_episode).touch {
            // Re-reads the parent's default channel on every tap. If there is none, nothing
            // happens and the channel view stays.
            selectedChannel = (parentFragment as VideoUploadFragment).model.getDefaultChannel()
            if (selectedChannel != null) {
                getMissedEpisodes()
                // The episode view is shown right away, while the fetch is still running. An error
                // later replaces it with the error layout.
                setState(VIEW_STATE.EPISODE)
            }
        }
        requireView().findViewById<TextView>(R.id.refresh_text_view).touch {
            // Retries the fetch for the channel currently held in selectedChannel.
            getMissedEpisodes()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCollabFlow = it.getBoolean(IS_COLLAB_FLOW)
        }
        // Reads the default channel once at creation, so a refresh works before the episode tab is
        // ever tapped.
        selectedChannel = (parentFragment as VideoUploadFragment).model.getDefaultChannel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_channel_selection_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    companion object {
        const val IS_COLLAB_FLOW = "IS_COLLAB_FLOW"
        const val TAG = "ChannelEpisodeSelectionBottomSheet"

        @JvmStatic
        fun newInstance(isCollabFlow: Boolean?) =
            ChannelEpisodeSelectionBottomSheet().apply {
                arguments = Bundle().apply {
                    // The flag is stored in the arguments so onCreate can read it back, also when
                    // the fragment is recreated.
                    putBoolean(IS_COLLAB_FLOW, isCollabFlow!!)
                }
            }
    }
}
