/*
 * Shows a bottom sheet that switches between a channel list and a two-column episode grid, both
 * bound to adapters that report to the parent SubmitScreenFragment. The chosen channel is read
 * from the parent's postViewModel into selectedChannel, and the episode tab only loads when one is
 * set. Loading fetches the channel's missing episode numbers, removes its draft numbers off the
 * main thread, puts the next episode number first and hands the list to the episode adapter. On
 * failure the error section appears and its refresh text reruns the same load.
 */
package com.lanranex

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
import com.app.resources.getColor
import com.lormemex.ChannelListAdapter
import com.zalvovel.ActiveChannelsViewModel
import com.logging.Logger
import com.nexus.math.showView
import com.nexus.math.hideView
import com.nexus.math.addItemSafely
import com.mivolix.mitania.helpers.touch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.views.channelManage.EpisodeSelectionAdapter
import com.welsatra.SubmitScreenFragment

/**
 * Bottom sheet for picking a channel, then an episode number. It must be shown as a child of
 * SubmitScreenFragment, because every parentFragment cast here throws otherwise.
 */
class ChannelSelectionSheet : BaseBottomSheetDialogFragment() {

    private val viewModel: ActiveChannelsViewModel by activityViewModels()
    private var selectedChannel: Channel? = null
    /**
     * Stays null when no arguments were given; setupViews treats null like true.
     */
    private var isCollabFlow: Boolean? = null

    /**
     * Lazy, so parentFragment is first read when setupViews binds the adapter, by which point the
     * sheet is attached.
     */
    private val episodeAdapter by lazy {
        EpisodeSelectionAdapter(parentFragment as SubmitScreenFragment)
    }

    private val channelAdapter by lazy {
        ChannelListAdapter(parentFragment as SubmitScreenFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCollabFlow = it.getBoolean("IS_COLLAB_FLOW")
        }
        // Snapshot at creation only; tapping the episode tab reads it again.
        selectedChannel = (parentFragment as SubmitScreenFragment).postViewModel.getSelectedChannel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_channel_selection_sheet, container, false)
    }


    companion object {
        fun newInstance(isCollabFlow: Boolean?) =
            ChannelSelectionSheet().apply {
                arguments = Bundle().apply {
                    // The !! means newInstance throws when called with null.
                    putBoolean("IS_COLLAB_FLOW", isCollabFlow!!)
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Clears the grid before each load so a refresh never shows old numbers alongside new ones.
     * subscribeOn applies to the whole upstream chain, so both view-model calls run on the io
     * scheduler. Results return on the main thread, and doFinally hides the progress bar after
     * success or error.
     */
    private fun triggerLoadEpisodes() {
        showProgress()
        episodeAdapter.clearEpisodes()
        compositeDisposable.addItemSafely(viewModel.loadMissingEpisodeNumbers(selectedChannel?.id)
            .flatMap { missing -> fetchMissingEpisodes(missing.toMutableList()) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { acceptMissing(it) }
            .doOnError { acceptError(it) }
            .doFinally { hideProgress() }
            .subscribe({ acceptEpisodes(it) }, { Logger.e(it) }))
    }

    private fun showProgress() {
        requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).showView()
    }

    private fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).hideView()
    }

    /**
     * Only switches the visible section; it runs in doOnSuccess, just before the subscriber calls
     * acceptEpisodes.
     */
    private fun acceptMissing(missing: List<Int>) {
        showSection(Section.EPISODE)
    }

    /**
     * The error is also logged by the subscriber's error callback, so this only changes the
     * layout.
     */
    private fun acceptError(error: Throwable) {
        showSection(Section.ERROR)
    }

    // The channel's next episode number is offered first.
    private fun acceptEpisodes(episodes: MutableList<Int>) {
        val updatedEpisodes = episodes.also {
            // Prepends in place. Example: missing [2, 5] with next episode 7 gives [7, 2, 5].
            // Throws if selectedChannel is null.
            it.add(0, selectedChannel?.getNextEpisodeNumber()!!)
        }
        episodeAdapter.setEpisodes(
            updatedEpisodes
        )
    }

    private fun fetchMissingEpisodes(missingEpisodes: MutableList<Int>): Single<MutableList<Int>> {
        // fromCallable defers the draft lookup until subscription, which keeps it on the io
        // thread. Example: missing [2, 3, 5] with drafts [3] yields [2, 5], in the same list
        // object.
        return Single.fromCallable {
            missingEpisodes.also {
                // With no selected channel, the missing list passes through unchanged.
                selectedChannel?.let { channel ->
                    val draftEpisode = viewModel.getDraftEpisodeNumbers(channel.id)
                    it.removeAll(draftEpisode)
                }
            }
        }
    }

    /**
     * Sets visibility per section. ERROR leaves both tab colours and the channel list as they
     * were, so those keep the previous section's state.
     */
    private fun showSection(section: Section) {
        when(section) {
            Section.CHANNEL -> {
                requireView().findViewById<TextView>(R.id.select_channel).setTextColor(getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.select_episode).setTextColor(getColor(R.color.gray_lighter))

                requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).showView()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).hideView()

                requireView().findViewById<View>(R.id.rv_padding).hideView()
                requireView().findViewById<LinearLayout>(R.id.channel_add).showView()
                requireView().findViewById<View>(R.id.error_layout).hideView()
            }
            Section.EPISODE -> {
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<TextView>(R.id.select_episode).setTextColor(getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.select_channel).setTextColor(getColor(R.color.gray_lighter))

                requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).hideView()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).showView()

                requireView().findViewById<View>(R.id.rv_padding).showView()
                requireView().findViewById<LinearLayout>(R.id.channel_add).hideView()
            }

            // The progress bar is hidden here as well, since doFinally runs only after doOnError.
            Section.ERROR -> {
                requireView().findViewById<View>(R.id.error_layout).showView()
                requireView().findViewById<FrameLayout>(R.id.episode_progress_bar).hideView()
                requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).hideView()
                requireView().findViewById<TextView>(R.id.channel_selection_empty).hideView()
                requireView().findViewById<LinearLayout>(R.id.channel_add).hideView()
            }
        }
    }

    private fun setupViews() {
        requireView().findViewById<RecyclerView>(R.id.channel_selection_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = channelAdapter
        }
        val activeChannel = viewModel.activeChannels

        // With no active channels, the empty text replaces the list and the adapter receives
        // nothing.
        if (activeChannel.isEmpty()) {
            requireView().findViewById<TextView>(R.id.channel_selection_empty).showView()
        } else {
            requireView().findViewById<TextView>(R.id.channel_selection_empty).hideView()
            // The second argument is true only when isCollabFlow is explicitly false.
            channelAdapter.setChannels(activeChannel, isCollabFlow != null && isCollabFlow == false)
        }

        requireView().findViewById<TextView>(R.id.create_new_channel).touch {
            (parentFragment as SubmitScreenFragment).openChannelCreation()
            // Dismissing right after handing off to the parent closes the sheet while channel
            // creation opens.
            dismiss()
        }

        requireView().findViewById<RecyclerView>(R.id.episode_selection_rv).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = episodeAdapter
        }
        requireView().findViewById<TextView>(R.id.select_channel).touch {
            showSection(Section.CHANNEL)
        }
        requireView().findViewById<TextView>(R.id.select_episode).touch {
            // Re-read so that a channel picked after the sheet opened is used; the tap does
            // nothing while none is chosen.
            selectedChannel = (parentFragment as SubmitScreenFragment).postViewModel.getSelectedChannel()
            if (selectedChannel != null) {
                triggerLoadEpisodes()
                // The EPISODE section is shown at once, even though the load finishes later and
                // may switch to ERROR.
                showSection(Section.EPISODE)
            }
        }
        requireView().findViewById<TextView>(R.id.refresh_text_view).touch {
            // Reruns the full load; success brings the EPISODE section back from the error layout.
            triggerLoadEpisodes()
        }

    }

    /**
     * Picks which group of views showSection makes visible.
     */
    private enum class Section {
        CHANNEL, EPISODE, ERROR,
    }
}
