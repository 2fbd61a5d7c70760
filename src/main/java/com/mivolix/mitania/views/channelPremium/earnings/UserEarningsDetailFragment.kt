/*
 * Shows one user's earnings for a channel, using an Earnings record passed as JSON in the host
 * activity's intent plus a "channel" extra. onViewCreated fills the header, avatar, name and total
 * from that record, then setUpRecyclerView starts the paged list of sponsoring entries. Each page
 * comes from fetchData through UserEarningsViewModel and is appended to the shared adapter on the
 * main thread. setState toggles between the progress bar and the earnings layout as requests
 * start, succeed or fail.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.gson
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Earnings
import com.mivolix.mitania.viewModels.UserEarningsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.userProfile.UserProfileActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers

class UserEarningsDetailFragment : BaseFragment() {

    /**
     * View modes for the earnings area; only setState acts on them.
     */
    enum class STATE {
        LOADING, LOADED, ERROR
    }

    private val model: UserEarningsViewModel by viewModels<UserEarningsViewModel>()
    /**
     * Filled from the intent before any fetch runs, so every request uses the same channel; empty
     * when the extra is missing.
     */
    private var channelID = ""
    /**
     * One adapter keeps every page loaded so far; pages are appended, never replaced.
     */
    val adapter = UserEarningsDetailAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_earnings_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The record can be null, so every read below uses safe calls and leaves the text blank
        // when a value is absent.
        val earning = gson.fromJson(activity?.intent?.getStringExtra("USER_EARNING_DETAIL"), Earnings::class.java)
        channelID = activity?.intent?.extras?.getString("channel") ?: ""

        requireView().findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.header_text_view).text = earning?.user?.name

        requireView().findViewById<ImageView>(R.id.right_icon).gone()

        // An absent user id becomes an empty string, which is still passed to each fetch.
        val userID = earning?.user?.id ?: ""
        setUpRecyclerView(userID)

        requireView().findViewById<TextView>(R.id.user_name).text = earning?.user?.name

        val options = RequestOptions.circleCropTransform()
            .error(R.drawable.ic_person_placeholder)
            .placeholder(R.drawable.ic_person_placeholder)
        Glide.with(this).asBitmap().load(earning?.user?.profileImage?.originalUrl, options, ImageResolution.PROFILE_PIC_SMALL).into(requireView().findViewById<ImageView>(R.id.image_view))

        requireView().findViewById<TextView>(R.id.total_amount).text = getInCurrency(earning?.earningsLocal)

        // Opens the profile screen with the user's id as the "user" extra; the launch is skipped
        // if the host is not a BaseActivity.
        requireView().findViewById<TextView>(R.id.view_profile).touch {
            Intent(activity, UserProfileActivity::class.java).apply {
                putExtra("user", earning?.user?.id)
            }.also { (activity as? BaseActivity)?.launchActivity(it) }
        }
    }

    private fun setState(state: STATE) {
        when(state) {
            STATE.LOADING -> {
                requireView().findViewById<LinearLayout>(R.id.earnings_layout)?.gone()
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.show()
            }
            STATE.LOADED -> {
                requireView().findViewById<LinearLayout>(R.id.earnings_layout)?.show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar)?.gone()
            }
            // Unlike LOADING, the layout stays visible so entries already loaded remain on screen,
            // and a network error snack is shown.
            STATE.ERROR -> {
                requireView().findViewById<LinearLayout>(R.id.earnings_layout)?.show()
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                showSnack(string(R.string.network_error_text))
            }
        }
    }

    private fun setUpRecyclerView(userID: String) {
        // The layout stays hidden until the first successful page switches the state to LOADED.
        setState(STATE.LOADING)

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@UserEarningsDetailFragment.adapter
        }
        // Each time the list asks for more, the next page is requested with the same user id; the
        // direct call below loads the first page.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.attachPagination {
            fetchData(userID)
        }
        fetchData(userID)
    }

    private fun fetchData(userID: String) {
        // The subscription is added to the fragment's subscriptions collection, which holds every
        // request made here.
        subscriptions += model.getUserChannelSponsoring(channelID, userID)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setState(STATE.LOADED)
                adapter.addEarnings(it.userChannelSponsorList.nodes)
                // The view model's query state decides whether this page was the last, so the
                // adapter can stop asking for more.
                adapter.noMoreData = model.earningsQueryState.isLastCursor()
            }, {
                // Reaching the end only sets the flag. An overlapping request or a pagination
                // error is ignored quietly. Any other error shows the error state.
                if (it is ErrorNoMoreData)
                    adapter.noMoreData = true
                else if(it !is QueryAlreadyInProgress && it !is PaginationError)
                    setState(STATE.ERROR)
            })
    }
}
