/*
 * Lists the user's sponsored channel subscriptions, using SponsoredSubscriptionsAdapter and the
 * view model's premiumSubscriptionsQueryState. setData handles the first result and chooses the
 * error, empty or filled layout. Further pages come from getMorePremiumSubscribedChannel and are
 * appended, with noMoreData updated after each. A RizzleBillingHelper is created in onCreate
 * around a purchase listener that only logs, and is cleared and released in onDestroyView.
 */
package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.RizzleBillingHelper
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.responseModels.SubscribedPremiumChannelType
import com.mivolix.mitania.viewModels.MySubscriptionsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_sponsored_subscription.*
import timber.log.Timber

class FragmentSponsoredSubscriptions : BaseFragment() {

    /**
     * Activity-scoped, so it shares loaded data and query state with sibling fragments; internal
     * makes it visible within the module.
     */
    internal val model: MySubscriptionsViewModel by activityViewModels()
    private var adapter: SponsoredSubscriptionsAdapter? = null
    private var purchaseListener: PurchasesUpdatedListener? = null
    private var rizzleBillingHelper: RizzleBillingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Purchase updates are only logged here, and neither billingResult nor purchases is read.
        purchaseListener = object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>?
            ) {
                Timber.d("onPurchasesUpdated")
            }
        }
        // The helper is built only when the listener is non-null, which is always true right after
        // the assignment above.
        purchaseListener?.let { rizzleBillingHelper = RizzleBillingHelper(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_sponsored_subscription, container, false)

    /**
     * clear() runs on the helper before its reference is dropped, and both the listener and the
     * helper are released before super.onDestroyView.
     */
    override fun onDestroyView() {
        purchaseListener = null
        rizzleBillingHelper?.clear()
        rizzleBillingHelper = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = SponsoredSubscriptionsAdapter(this)
        sponsored_subscriptions_rv?.layoutManager = LinearLayoutManager(context)
        sponsored_subscriptions_rv?.adapter = adapter
        // The pagination block requests the next premium page and appends its sponsoredChannelList
        // nodes, using an empty list when they are null.
        sponsored_subscriptions_rv.attachPagination {
            subscriptions += model.getMorePremiumSubscribedChannel()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter?.addData(it.sponsoredChannelList?.nodes ?: listOf())
                    adapter?.noMoreData = model.premiumSubscriptionsQueryState.isLastCursor
                }, {
                    // ErrorNoMoreData sets noMoreData so paging stops; any other error leaves the
                    // flag as it was.
                    if(it is ErrorNoMoreData) adapter?.noMoreData = true
                })
        }
    }

    fun setData(data: List<SubscribedPremiumChannelType>?) {
        when {
            // Null means the load failed and shows the network error text; an empty list shows the
            // no-sponsored-channel text instead.
            data == null -> setErrorLayout()
            data.isEmpty() -> setEmptyLayout()
            else -> {
                progress_bar?.hide()
                adapter?.addData(data)
                // The flag follows premiumSubscriptionsQueryState, which is kept apart from the
                // state behind the all-subscriptions list.
                adapter?.noMoreData = model.premiumSubscriptionsQueryState.isLastCursor
            }
        }
    }

    private fun setEmptyLayout() {
        progress_bar?.hide()
        error_text?.show()
        error_text?.text = string(R.string.error_no_sponsored_channel)
    }

    internal fun setErrorLayout() {
        progress_bar?.hide()
        error_text?.show()
        error_text?.text = string(R.string.network_error_text)
    }
}
