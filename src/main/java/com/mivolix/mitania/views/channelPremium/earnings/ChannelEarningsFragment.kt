/*
 * Shows a paged list of a channel's sponsor earnings, either active or past, in a fragment whose
 * arguments come from newInstance. onCreate reads the channel id and earnings type from those
 * arguments and loads the channel from the view model's Realm. onViewCreated then fills the
 * header, the channel row and the list, and attaches a pagination callback that calls
 * loadMoreData. Each page comes from the activity-scoped ChannelEarningsViewModel, and
 * setAdapterData reads that model's query state for the chosen type to decide whether more pages
 * remain. Tapping an earning opens a detail activity with the earning serialised as JSON.
 */
package com.mivolix.mitania.views.channelPremium.earnings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.gson
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.capitalizeFirstLetter
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.Earnings
import com.mivolix.mitania.viewModels.ChannelEarningsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_channel_earnings.*
import kotlinx.android.synthetic.main.fragment_channel_earnings.view.*

class ChannelEarningsFragment : BaseFragment() {

    // ACTIVE pages through getActiveEarningsByChannel and PAST through
    // getExpiredEarningsByChannel; the same value also picks the query state and the empty-list
    // message.
    enum class TYPE { ACTIVE, PAST }

    private var channel: Channel = Channel()
    internal var channelID: String = ""
    // Scoped to the host activity, so fragments in the same activity share this model and its
    // query states.
    val model: ChannelEarningsViewModel by activityViewModels()
    val adapter = ChannelEarningsAdapter(this)
    private var type: TYPE = TYPE.ACTIVE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            channelID = it.getString(INPUT_CHANNEL_ID) ?: ""
            // Falls back to an empty Channel when the id is missing or not stored, so the title
            // rows can still be filled.
            channel = model.realm.getChannel(channelID) ?: Channel()
            type = it.getSerializable(INPUT_EARNINGS_TYPE) as TYPE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_channel_earnings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewsAndListeners()
    }

    private fun initViewsAndListeners() {
        right_icon.hide()
        left_icon.click {
            activity?.onBackPressed()
        }
        header_text_view.text = string(R.string.sponsors_text)

        // Retries the load for this fragment's type after a failure shown by setErrorLayout.
        error_action_btn.touch {
            loadMoreData(type)
        }

        channel_title_row.title_text_view.text = channel.title
        // Shows the "none" text when premiumLevel is null or empty, and otherwise shows it with
        // its first letter capitalised.
        channel_title_row.sub_title_text_view.text =
            if (channel.premiumLevel.isNullOrEmpty()) string(R.string.text_none)
            else channel.premiumLevel?.capitalizeFirstLetter()

        // The balance row is hidden here, but its title and lifetime amount are still set.
        last_row.gone()
        last_row.right_arrow_icon.gone()
        last_row.title_text_view.text = string(R.string.text_balance)
        last_row.amount_text_view.text =
            string(R.string.dollars_text).format(channel.lifeTimeEarningsLocal)



        earnings_recycler_view.layoutManager = LinearLayoutManager(context)
        earnings_recycler_view.adapter = adapter
        // Each pagination callback requests the next page for this fragment's type.
        earnings_recycler_view.attachPagination {
            loadMoreData(type)
        }

    }

    private fun loadMoreData(type: TYPE) {
        // Results are observed on the main thread because both handlers change views.
        subscriptions += (if (type == TYPE.ACTIVE)
            model.getActiveEarningsByChannel(
                channel.id
            ) else  model.getExpiredEarningsByChannel(
                channel.id
            )).observeOn(AndroidSchedulers.mainThread()).subscribe({
            error_layout.gone()
            // Passes false for addToEarnings, unlike the default of true in setAdapterData.
            setAdapterData(it, false)
        }, {
            // ErrorNoMoreData marks the adapter as finished, and a query already in progress or a
            // pagination error is ignored so the list stays as it is. Any other error shows the
            // network error layout.
            when (it) {
                is ErrorNoMoreData -> { adapter.noMoreData = true }
                is QueryAlreadyInProgress, is PaginationError -> { }
                else -> {
                    setErrorLayout()
                }
            }
        })
    }


    private fun setErrorLayout() {
        error_layout.show()
        error_text.text = string(R.string.network_error_text)
    }

    internal fun setAdapterData(it: List<Earnings>, addToEarnings: Boolean = true) {
        // A null-string endCursor for the current type's query state means the last page was
        // reached. For example, an active query with no end cursor sets noMoreData to true.
        val endCursor = if (type == TYPE.ACTIVE) model.activeEarningsQueryState.endCursor
            else model.expiredEarningsQueryState.endCursor
        adapter.noMoreData = isNullString(endCursor)
        adapter.setData(it, addToEarnings)

        // The adapter count is read after setData, so an empty page added to existing items keeps
        // the list and hides the message. The message appears only when nothing has been loaded at
        // all.
        val hasNoData = it.isEmpty() && adapter.itemCount == 0
        if (hasNoData) {
            no_sponsor.show()
            no_sponsor.text = if (type == TYPE.ACTIVE)  string(R.string.keep_rizzling_and_get_sponsored)
                else  string(R.string.there_are_no_previous_sponsors)
        } else {
            no_sponsor.gone()
        }
    }



    /**
     * Opens the sponsor's earnings from this channel; the detail screen reads the earning as JSON
     * and the channel id from these extras.
     */
    fun onEarningClicked(earning: Earnings) {
        // The "channel" extra uses the same key as INPUT_CHANNEL_ID. Because of the safe cast,
        // nothing is launched if the host is not a BaseActivity.
        Intent(activity, UserEarningsDetailActivity::class.java).apply {
            putExtra("USER_EARNING_DETAIL", gson.toJson(earning))
            putExtra("channel", channelID)
        }.also { (activity as? BaseActivity)?.launchActivity(it) }
    }

    companion object {
        private const val INPUT_CHANNEL_ID = "channel"
        private const val INPUT_EARNINGS_TYPE = "earningsType"

        /**
         * channelID may be null; onCreate then reads it back as an empty string.
         */
        fun newInstance(channelID: String?, earningsType: TYPE): ChannelEarningsFragment {
            return ChannelEarningsFragment().apply {
                arguments = Bundle().apply {
                    putString(INPUT_CHANNEL_ID, channelID)
                    putSerializable(INPUT_EARNINGS_TYPE, earningsType)
                }
            }
        }
    }


}
