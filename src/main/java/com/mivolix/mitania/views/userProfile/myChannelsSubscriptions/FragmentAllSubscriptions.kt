/*
 * Shows the user's subscribed channels in a paged list, sharing MySubscriptionsViewModel with the
 * host activity. setData takes the first result and picks the error, empty or filled state. Later
 * pages come from getMoreAllSubscribedChannel and are appended to AllSubscriptionsAdapter. After
 * each page, noMoreData is set from allSubscriptionsQueryState.isLastCursor.
 */
package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.viewModels.MySubscriptionsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_all_subscriptions.*

class FragmentAllSubscriptions : BaseFragment() {

    // Activity-scoped, so sibling fragments share the same query state and loaded data.
    private val model: MySubscriptionsViewModel by activityViewModels()
    private var adapter: AllSubscriptionsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_all_subscriptions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built before any data arrives; setData and the paging callback reach it with ?., so
        // calls made while it is null do nothing.
        adapter = AllSubscriptionsAdapter(this)
        subscriptions_rv?.layoutManager = LinearLayoutManager(context)
        subscriptions_rv?.adapter = adapter
        subscriptions_rv?.attachPagination {
            // Each page request is added to subscriptions through plusAssign, and its result is
            // handled on the main thread because it updates the adapter.
            subscriptions += model.getMoreAllSubscribedChannel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter?.addData(it.channelList?.nodes ?: listOf())
                    adapter?.noMoreData = model.allSubscriptionsQueryState.isLastCursor

                }, {
                    // ErrorNoMoreData marks the end of the list; other errors leave noMoreData
                    // unchanged.
                    if (it is ErrorNoMoreData) adapter?.noMoreData = true
                })
        }
    }

    fun setData(data: List<Channel>?) {
        when {
            // Null means the load failed and shows the network error text, while an empty list
            // shows the no-subscriptions text; neither case touches the adapter.
            data == null -> setErrorLayout()
            data.isEmpty() -> setEmptyLayout()
            else -> {
                progress_bar?.hide()
                adapter?.addData(data)
                adapter?.noMoreData = model.allSubscriptionsQueryState.isLastCursor
            }
        }
    }

    private fun setEmptyLayout() {
        progress_bar?.hide()
        error_text?.show()
        error_text?.text = string(R.string.error_no_subscribed_channel)
    }

    internal fun setErrorLayout() {
        progress_bar?.hide()
        error_text?.show()
        error_text?.text = string(R.string.network_error_text)
    }
}
