/*
 * Shows the current user's received fan quests in a list that loads more pages as it is scrolled.
 * onCreate builds the adapter, and onViewCreated wires the header, list and retry button before
 * asking the activity-scoped view model for the first page. Later pages come from the adapter's
 * load-more callback and the scroll pagination listener. Only first-page loads drive the progress
 * and error views. Each subscription is added to the base fragment's subscriptions.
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

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_fan_quest_received.view.*

import timber.log.Timber

class FanQuestReceivedFragment : BaseFragment() {
    /**
     * activityViewModels ties the instance to the host activity, so other fragments in that
     * activity get the same view model.
     */
    private val model by activityViewModels<FanQuestViewModel>()

    private lateinit var adapter: FanQuestReceivedAdapter

    /**
     * The paginated flag goes to both the view model and the adapter. With false, the call is a
     * first or retry load that also drives the spinner and error view.
     */
    private fun getReceivedFanQuests(paginated: Boolean = false) {
        subscriptions += model.getReceivedFanQuests(UserManager.userId, paginated).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                    if (!paginated) {
                        // activity?. skips the UI change once the fragment is detached, and
                        // runOnUiThread keeps view access on the main thread.
                        activity?.runOnUiThread { showLoading() }
                    }
                }.doFinally {
                    // doFinally runs after success, error or disposal, so the spinner is hidden in
                    // every case.
                    if (!paginated)
                        activity?.runOnUiThread {
                            hideLoading()
                        }
                }.subscribe({
                    adapter.setData(it,  paginated)
                }, {
                    it.printStackTrace()
                    when (it) {
                        is QueryAlreadyInProgress -> {
                        }
                        is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                        }
                        else -> {
                            Timber.e(it)
                            // Failures on later pages are only logged, so the rows already shown
                            // stay visible.
                            if(!paginated) setError()
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Creating the adapter here, not in onCreateView, keeps its data if only the view is
        // recreated.
        adapter = FanQuestReceivedAdapter(this)
    }

    private fun initViews() {
        requireView().left_icon.touch {
            (activity as? BaseActivity)?.onLeftBackIconPressed()
        }
        requireView().right_icon.gone()

        requireView().header_text_view.setText(R.string.fan_quests_received)

        // setLoadMoreCallback returns the adapter, so it can be assigned directly. Both this
        // callback and the scroll listener request the next page.
        requireView().fan_quest_received_recycler.adapter = adapter.setLoadMoreCallback { getReceivedFanQuests(true) }
        requireView().fan_quest_received_recycler.attachPagination { getReceivedFanQuests(true) }
        // Retry hides the error view and reloads from the first page.
        requireView().error_action_btn.touch {
            requireView().fan_quest_received_error.gone()
            getReceivedFanQuests()
        }

    }

    private fun setError(){
        requireView().fan_quest_received_error.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fan_quest_received, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The first load runs after initViews because its error and loading paths use those views.
        getReceivedFanQuests()
    }

    override fun showLoading() {
        requireView().fan_quest_received_progress.show()
    }
    override fun hideLoading() {
        requireView().fan_quest_received_progress.gone()
    }
    companion object {
        fun newInstance() = FanQuestReceivedFragment().apply {
            arguments = Bundle().apply {
            }
        }
    }
}
