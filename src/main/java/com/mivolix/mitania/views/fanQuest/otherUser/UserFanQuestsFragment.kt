/*
 * Shows another user's profile header with a paginated list of the fan quests they received, and
 * lets the viewer request a new one. onCreate reads the user id from the arguments and builds the
 * adapter. onViewCreated wires the views, then loads the user and the first page together through
 * the activity-scoped FanQuestViewModel. Scrolling to the end fetches further pages, and setState
 * switches between the progress, error and list layouts. Every request runs on the io scheduler
 * and its disposable is added to subscriptions.
 */
package com.mivolix.mitania.views.fanQuest.otherUser

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.viewModels.FanQuestViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.fanQuest.FanQuestsActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_user_fan_quests.*
import kotlinx.android.synthetic.main.fragment_user_fan_quests.view.*
import timber.log.Timber

class UserFanQuestsFragment : BaseFragment(){

    companion object {
        private const val INPUT_USER_ID = "INPUT_USER_ID"

        /**
         * The user id goes into the fragment arguments rather than a field, so it is still there
         * when the system recreates the fragment.
         */
        fun newInstance(userId : String): UserFanQuestsFragment {
            val fragment = UserFanQuestsFragment()
            fragment.arguments = bundleOf(INPUT_USER_ID to userId)
            return fragment
        }
    }

    enum class ViewState {
        LOADING, LOADED, ERROR, SEARCH
    }

    /**
     * Scoped to the host activity, so this fragment shares one view model instance with the
     * activity and its other fragments.
     */
    private val model by activityViewModels<FanQuestViewModel>()
    private lateinit var userId: String
    private lateinit var adapter: UserFanQuestsAdapter

    /**
     * Loads the next page for the pagination callback. QueryAlreadyInProgress is dropped silently.
     * ErrorNoMoreData marks the adapter as exhausted. Any other error is logged and shown as a
     * snackbar, and the list is left as it was.
     */
    private fun getFanQuests() {
        subscriptions += model.getReceivedFanQuests(userId, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            adapter.updateData(it, true)
        }, {
            when (it) {
                !is QueryAlreadyInProgress -> {
                    when (it) {
                        is ErrorNoMoreData -> adapter.noMoreData = true
                        else -> {
                            Timber.e(it)
                            showSnack(R.string.network_error_text)
                        }
                    }
                }
            }
        })
    }

    /**
     * Loads the profile and the first page as one pair. The first element fills the header and the
     * second fills the adapter.
     */
    private fun getUserAndFanQuests() {
        subscriptions += model.getUserAndFanQuests(userId).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe { setState(ViewState.LOADING) }
            .subscribe({
                setState(ViewState.LOADED)
                setUserData(it.first)
                adapter.updateData(it.second, false)
            }, {
                // The view is set to LOADED before the error is checked, so the spinner is hidden
                // even when the error is ignored. Only an unexpected error then switches to ERROR.
                setState(ViewState.LOADED)
                when(it) {
                    !is QueryAlreadyInProgress -> {
                        when (it) {
                            is ErrorNoMoreData -> adapter.noMoreData = true
                            else -> {
                                Timber.e(it)
                                setState(ViewState.ERROR)
                            }
                        }
                    }
                }
            })
    }

    private fun initViews() {
        left_icon.touch{
            (activity as? BaseActivity)?.onLeftBackIconPressed()
        }
        right_icon.gone()
        header_text_view.text = getString(R.string.text_fan_quests)
        fan_quest_recycler.adapter = adapter
        fan_quest_recycler.attachPagination {
            getFanQuests()
        }
        // Retry repeats the full profile and first-page load, not just a page fetch.
        error_action_btn.touch {
            getUserAndFanQuests()
        }
        search_cta.camera_icon.setImageResource(R.drawable.search_icon)
        search_cta.camera_icon.setColorFilter(color(R.color.dark_mode_text_color_main))
        search_cta.text_record_video.text = string(R.string.text_search)
        search_cta.click {
            setState(ViewState.SEARCH)
        }
    }

    /**
     * Does nothing when isContextValid reports false. Otherwise the change is posted to the UI
     * thread. LOADING leaves the recycler's visibility unchanged, and SEARCH only hands navigation
     * to the host activity.
     */
    private fun setState(state: ViewState) {
        if (!isContextValid())
            return
        activity?.runOnUiThread {
            when(state) {
                ViewState.LOADING -> {
                    fan_quest_error_layout.gone()
                    fan_quest_progress_bar.show()
                }
                ViewState.LOADED -> {
                    fan_quest_error_layout.gone()
                    fan_quest_progress_bar.gone()
                    fan_quest_recycler.show()
                }
                ViewState.ERROR -> {
                    fan_quest_error_layout.show()
                    fan_quest_progress_bar.gone()
                    fan_quest_recycler.gone()
                }
                ViewState.SEARCH -> {
                    (activity as FanQuestsActivity).goToUserFragmentSearch()
                }
            }
        }
    }

    /**
     * Text views whose meta value is null are set to null text. The completed count is passed
     * through formatCool only when it is present.
     */
    private fun setUserData(user: User) {
        Glide.with(requireContext())
            .load(user.profileImage?.originalUrl, RequestOptions.circleCropTransform(), ImageResolution.PROFILE_PIC_BIG)
            .into(user_image_view)
        name_text_view.text = user.name
        views_count_text_view.text = user.meta?.viewCountDisplay
        completed_count_text_view.text = user.meta?.totalFanQuestsCompleted?.let { formatCool(it) }
        performance_info_text.showIf(user.meta?.fanQuestFrequencyText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves userId empty, and sendFanQuest then refuses to send.
        userId = arguments?.getString(INPUT_USER_ID) ?: ""
        adapter = UserFanQuestsAdapter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_user_fan_quests, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getUserAndFanQuests()
    }

    /**
     * Sends a request for a fan quest with the given title to this user. It returns without a
     * request when the title is null or empty, or when no user id was supplied. Success needs no
     * UI work, so the result is observed on io, and failures go to genericOnError.
     */
    fun sendFanQuest(title: String?) {
        if (title.isNullOrEmpty() || userId.isEmpty())
            return
        subscriptions += model.requestFanQuest(title, userId).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({

        }, {
            genericOnError(it)
        })
    }

}
