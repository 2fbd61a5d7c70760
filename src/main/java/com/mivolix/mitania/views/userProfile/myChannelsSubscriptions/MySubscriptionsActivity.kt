package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.app.resources.getString2
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.addCustomTabStyle
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.transparentStatusBarColor
import com.mivolix.mitania.models.responseModels.AllAndSponsoredSubscriptionResponse
import com.mivolix.mitania.viewModels.MySubscriptionsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.nexus.math.addItemSafely
import com.nexus.math.setDebouncedClickAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import timber.log.Timber
import kotlinx.android.synthetic.main.activity_my_subscriptions.*

class MySubscriptionsActivity : BaseActivity() {
    companion object {
        /**
         * Sponsored is added to the pager first, so it sits at index 0. allTabIndex 1 matches the
         * second addFragment call.
         */
        const val SPONSORED_TAB_INDEX = 0
    }

    private val viewModel by viewModels<MySubscriptionsViewModel>()
    private var pagerAdapter: PagerAdapter? = null

    private val allTabIndex = 1

    // Both fragments are created with the activity, or taken from the fragment manager when it
    // restored them, and handed to the pager adapter in onCreate.
    private var sponsoredFragment = FragmentSponsoredSubscriptions()
    private var allFragment = FragmentAllSubscriptions()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscriptions)
        window?.transparentStatusBarColor()
        header_text_view.text = getString2(R.string.text_subscriptions)
        right_icon.hide()
        left_icon.setDebouncedClickAction(action = BackClickListener(this))
        error_action_btn.setDebouncedClickAction(action = RetryClickListener(this))

        // TabLayout watches for adapter changes after setupWithViewPager, so the tabs fill in once
        // the adapter is set below.
        subscriptions_tabs.setupWithViewPager(subscriptions_viewpager)

        sponsoredFragment = supportFragmentManager.fragments.filterIsInstance<FragmentSponsoredSubscriptions>().firstOrNull() ?: sponsoredFragment
        allFragment = supportFragmentManager.fragments.filterIsInstance<FragmentAllSubscriptions>().firstOrNull() ?: allFragment

        pagerAdapter = PagerAdapter(supportFragmentManager).apply {
            addFragment(sponsoredFragment, getString2(R.string.text_sponsored))
            addFragment(allFragment, getString2(R.string.text_all))
        }
        subscriptions_viewpager.adapter = pagerAdapter

        subscriptions_tabs.addCustomTabStyle(subscriptions_viewpager, SPONSORED_TAB_INDEX, getString2(R.string.text_sponsored), TabPageChangeListener(this))
        // The pages take the answer once their views exist: the pager makes them in its first layout, which this post follows.
        subscriptions_viewpager.post { loadSubscriptions() }
    }

    private fun loadSubscriptions() {
        // The error layout is hidden on every attempt, so a retry from error_action_btn clears the
        // previous error first.
        error_layout.hide()

        // The subscription is held in compositeDisposable. Results are observed on the main thread
        // because both handlers update views.
        disposables.addItemSafely(viewModel.getSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscriptionsSuccessHandler(this), SubscriptionsErrorHandler(this)))
    }

    /**
     * Back arrow of the header: leaves the screen as the system back does.
     */
    private class BackClickListener(private val activity: MySubscriptionsActivity) : (View) -> Unit {
        override fun invoke(view: View) {
            activity.onBackPressed()
        }
    }

    /**
     * Retry button of the error layout: loads both lists again.
     */
    private class RetryClickListener(private val activity: MySubscriptionsActivity) : (View) -> Unit {
        override fun invoke(view: View) {
            activity.loadSubscriptions()
        }
    }

    /**
     * Writes the selected tab's title into the custom tab view; positions follow the addFragment
     * order (sponsored first, all second).
     */
    private class TabPageChangeListener(private val activity: MySubscriptionsActivity) : (TabLayout.Tab?, TextView) -> Unit {
        override fun invoke(tab: TabLayout.Tab?, titleText: TextView) {
            when (tab?.position) {
                SPONSORED_TAB_INDEX -> titleText.text = getString2(R.string.text_sponsored)
                activity.allTabIndex -> titleText.text = getString2(R.string.text_all)
            }
        }
    }

    /**
     * Hands each page its part of the first response: sponsored channels to the sponsored tab,
     * subscribed channels to the all tab.
     */
    private class SubscriptionsSuccessHandler(private val activity: MySubscriptionsActivity) : Consumer<AllAndSponsoredSubscriptionResponse> {
        override fun accept(response: AllAndSponsoredSubscriptionResponse) {
            activity.sponsoredFragment.setData(response.sponsoredChannelListByUser?.sponsoredChannelList?.nodes)
            activity.allFragment.setData(response.subscribedChannel?.channelList?.nodes)
        }
    }

    /**
     * A failed first load shows the error layout, whose retry button calls loadSubscriptions again.
     */
    private class SubscriptionsErrorHandler(private val activity: MySubscriptionsActivity) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
            activity.error_layout.show()
        }
    }

}
