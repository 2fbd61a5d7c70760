/*
 * Shows the current user's sent fan quests in a paged list, loaded through a view model shared
 * with the host activity. Once the view exists, the fragment sets up the header, list and retry
 * button, then loads the first page. Both the adapter's load-more callback and the recycler's
 * pagination listener call the same loader with paginated set to true. Only first-page loads drive
 * the progress view and error panel. The adapter receives this fragment, and two public methods
 * open either a performance feed or another user's quest list.
 */
package com.mivolix.mitania.views.fanQuest.currentUser

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.FanQuestViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.fanQuest.FanQuestsActivity
import com.mivolix.mitania.views.mainFeed.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_fan_quest_sent.*
import timber.log.Timber

class FanQuestSentFragment : BaseFragment() {

    private val model by activityViewModels<FanQuestViewModel>()
    private lateinit var adapter: FanQuestSentAdapter

    companion object {
        fun newInstance(): FanQuestSentFragment {
            val args = Bundle()
            val fragment = FanQuestSentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built in onCreate, not onViewCreated, so this one instance is what each
        // newly created view's recycler is given.
        adapter = FanQuestSentAdapter(this)
        adapter.setLoadMoreCallback {
            getSentFanQuests(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fan_quest_sent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getSentFanQuests()
    }

    private fun initViews() {
        left_icon.touch {
            baseActivity?.onLeftBackIconPressed()
        }
        right_icon.gone()

        header_text_view.text = getString(R.string.fan_quests_sent)

        fan_quest_sent_recycler.adapter = adapter
        fan_quest_sent_recycler.attachPagination {
            getSentFanQuests(true)
        }

        error_action_btn.touch {
            // The panel is hidden before retrying, and a failing retry shows it again through
            // setError.
            fan_quest_sent_error.gone()
            getSentFanQuests()
        }
    }

    /**
     * With paginated false this loads the first page with a spinner and an error panel on failure.
     * With true it loads silently, and the flag is passed on to adapter.setData.
     */
    private fun getSentFanQuests(paginated: Boolean = false) {
        subscriptions += model.getSentFanQuests(UserManager.userId, paginated)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Only first-page loads toggle the spinner, so it does not flash when more
                    // pages are fetched. Posting through the activity keeps view access on the UI
                    // thread.
                    if (!paginated) baseActivity?.runOnUiThread { showLoading() }
                }
                .doFinally {
                    if (!paginated) baseActivity?.runOnUiThread { hideLoading() }
                }
                .subscribe({
                    adapter.setData(it, paginated)
                }, {
                    // QueryAlreadyInProgress is ignored, since the adapter callback and the scroll
                    // listener can both ask for the next page. ErrorNoMoreData sets noMoreData on
                    // the adapter instead of being reported.
                    when (it) {
                        is QueryAlreadyInProgress -> {
                            // do nothing
                        }
                        is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                        }
                        else -> {
                            Timber.e(it)
                            // Failed page requests are only logged, so items already shown are not
                            // covered by the error panel.
                            if (!paginated) setError()
                        }
                    }
                })
    }

    private fun setError() {
        fan_quest_sent_error.show()
    }

    fun goToFanQuestPerformance(fanQuestID: String?, userID: String?) {
        // If either id is null or empty, the method returns without loading or showing any
        // message.
        if (fanQuestID != null && fanQuestID.isNotEmpty() && userID != null && userID.isNotEmpty()) {
            subscriptions += model.postByUserOfTrack(fanQuestID, userID)
                    .doOnSubscribe { baseActivity?.runOnUiThread { showLoading() } }
                    .doFinally { baseActivity?.runOnUiThread { hideLoading() } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The posts received are reduced to their ids, which are handed to the
                        // secondary feed. Errors surface as an error snackbar.
                        MainActivity.launchSecondaryFeed(baseActivity, it.map { it.id })
                    }, {
                        showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                    })
        }
    }

    fun goToUserFanQuests(userID: String?) {
        // userID is passed on unchecked, so it may be null.
        startActivity(FanQuestsActivity.launchIntent(requireContext(), FanQuestsActivity.Type.OTHER_USER_FAN_QUESTS, userID))
    }

    /**
     * This overrides the base loading hooks to use this screen's own progress view, which is what
     * getSentFanQuests and goToFanQuestPerformance toggle.
     */
    override fun showLoading() {
        fan_quest_sent_progress.show()
    }

    override fun hideLoading() {
        fan_quest_sent_progress.gone()
    }
}
