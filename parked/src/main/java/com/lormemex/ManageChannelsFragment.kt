/*
 * Shows the current user's channels as either the archived or the unarchived list, chosen by the
 * type string that newInstance puts in the argument bundle. onViewCreated reads that type, wires
 * the header, list and buttons, and then loadChannels fetches channels through the activity-scoped
 * view model. Each successful fetch and every onResume calls updateList, which reads the view
 * model's cached pair of lists and pushes one of them into the adapter. setState only toggles the
 * error views, and the archived-count row opens another instance of this fragment in archived
 * mode.
 */
package com.lormemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getString2
import com.zalvovel.ManageChannelsViewModel
import com.logging.Logger
import com.nexus.math.ArchiveState
import com.nexus.math.addDisposable
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import kotlinx.android.synthetic.main.fragment_manage_channels.*

class ManageChannelsFragment : BaseUploadFragment() {
    // Scoped to the activity, so the archived instance opened from archivedLayout shares the same
    // cached channel lists as the instance that opened it.
    val viewModel by activityViewModels<ManageChannelsViewModel>()
    var adapter = ChannelSelectionAdapter(this)
    // Only the exact value "ARCHIVED" selects the archived list. Anything else selects the
    // unarchived list, including the empty string read from a bundle without the key. The value
    // stays "ARCHIVED" when the fragment has no arguments.
    var channelType = "ARCHIVED"
    override val screenName = "ChannelManage"

    fun setState(state: ChannelLoadState) {
        Logger.log("setState $state")
        // LOADING and LOADED behave alike: both hide the error views, and only ERROR shows them.
        when (state) {
            ChannelLoadState.LOADING -> {
                error_layout.makeInvisible()
                hideErrorState()
            }
            ChannelLoadState.LOADED -> {
                error_layout.makeInvisible()
                hideErrorState()
            }
            ChannelLoadState.ERROR -> {
                showErrorState()
                error_layout.showView()
            }
        }
    }

    fun loadChannels() {
        setState(ChannelLoadState.LOADING)
        disposables.addDisposable(viewModel.getChannelsByUser(UserManager.userId).subscribe({
            updateList()
            setState(ChannelLoadState.LOADED)
        }, {
            it.printStackTrace()
            // An error shows the error state only when the list is empty, so channels already on
            // screen stay visible after a failed refresh.
            if (adapter.itemCount == 0)
                setState(ChannelLoadState.ERROR)
        }))
    }

    override fun onResume() {
        super.onResume()
        // Refreshes from the view model's cached lists without fetching again.
        updateList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            channelType = bundle.getString("KEY_MANAGE_CHANNEL_TYPE", "")
        }
        setupViews()
        loadChannels()
        error_action_btn.setTouchScaleFeedbackDefault {
            setState(ChannelLoadState.LOADING)
            loadChannels()
        }
        create_channel_text_view.setTouchScaleFeedbackDefault {
            val channel = ChannelCreationActivity.createIntent(hostActivity, 1)
            hostActivity?.startActivityWithResult(channel)
        }
    }

    private fun setupViews() {
        right_icon.makeInvisible()
        left_icon.setDebouncedClickActionDefault { goBack2() }
        updateList()
        channelListRv2.layoutManager = LinearLayoutManager(hostActivity)
        channelListRv2.adapter = adapter
    }

    private fun updateList() {
        var pair = viewModel.getAllChannels()

        // The branches below use pair.first as the archived channels and pair.second as the
        // unarchived ones; the count passed on is the archived size in both modes.
        updateChannelCount(pair.first?.size)
        if (channelType == "ARCHIVED") {
            channelSelectTv2.text = getString2(R.string.text_archived_channels)
            adapter.updateChannels(pair.first, ArchiveState.ARCHIVED)
        } else {
            channelSelectTv2.text = getString2(R.string.manage_channels)
            adapter.updateChannels(pair.second, ArchiveState.UNARCHIVED)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_manage_channels, container, false)
    }

    private fun updateChannelCount(integer: Int?) {
        // Example: in unarchived mode with three archived channels, the row shows the channels
        // string formatted with "3". With zero channels, or in archived mode, the row is hidden.
        when (integer) {
            0 -> {
                archivedLayout.hideView()
            }

            else -> {
                if(channelType != "ARCHIVED") {
                    tv_archived_title.text =
                        String.format(getString2(R.string.channels), integer.toString())
                    archivedLayout.showView()
                } else {
                    archivedLayout.hideView()
                }
            }
        }
        // The click action is rebound on every update; a click pushes a new archived instance onto
        // the back stack.
        archivedLayout.setTouchScaleFeedbackDefault {
            val fragment = newInstance(ArchiveState.valueOf("ARCHIVED"))
            hostActivity?.replaceFragment(fragment, addToBackStack = true, animate = true)
        }
    }

    companion object {
        fun newInstance(type: ArchiveState): ManageChannelsFragment {
            val fragment = ManageChannelsFragment()
            val bundle = Bundle()
            bundle.putString("KEY_MANAGE_CHANNEL_TYPE", type.name)
            fragment.arguments = bundle
            return fragment
        }
    }

    enum class ChannelLoadState {
        LOADING,
        LOADED,
        ERROR
    }
}
