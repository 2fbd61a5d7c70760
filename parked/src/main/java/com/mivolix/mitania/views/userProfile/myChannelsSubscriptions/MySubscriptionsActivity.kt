package com.mivolix.mitania.views.userProfile.myChannelsSubscriptions

import android.os.Bundle
import androidx.activity.viewModels
import com.mivolix.mitania.AppGlobals
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.addDisposable
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.setClickListener
import com.mivolix.mitania.helpers.setTransparentStatusBar
import com.mivolix.mitania.helpers.setupTabs
import com.mivolix.mitania.viewModels.SubscriptionsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.SubscriptionsPagerAdapter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_my_subscriptions.*

class MySubscriptionsActivity : BaseActivity() {
    companion object {
        /**
         * Sponsored is added to the pager first, so it sits at index 0. allTabIndex 1 matches the
         * second addFragment call.
         */
        const val SPONSORED_TAB_INDEX = 0
    }

    private val viewModel by viewModels<SubscriptionsViewModel>()
    private var pagerAdapter: SubscriptionsPagerAdapter? = null

    private val allTabIndex = 1

    // Both fragments are created with the activity and handed to the pager adapter in onCreate.
    private var sponsoredFragment = SponsoredSubscriptionsFragment()
    private var allFragment = AllSubscriptionsFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_subscriptions)
        window?.setTransparentStatusBar()
        header_text_view.text = AppGlobals.getString(R.string.text_subscriptions)
        right_icon.hide()
        left_icon.setClickListener(listener = BackClickListener(this))
        error_action_btn.setClickListener(listener = RetryClickListener(this))

        // TabLayout watches for adapter changes after setupWithViewPager, so the tabs fill in once
        // the adapter is set below.
        subscriptions_tabs.setupWithViewPager(subscriptions_viewpager)

        pagerAdapter = SubscriptionsPagerAdapter(supportFragmentManager).apply {
            addFragment(sponsoredFragment, AppGlobals.getString(R.string.text_sponsored))
            addFragment(allFragment, AppGlobals.getString(R.string.text_all))
        }
        subscriptions_viewpager.adapter = pagerAdapter

        setupTabs(subscriptions_tabs, subscriptions_viewpager, SPONSORED_TAB_INDEX, AppGlobals.getString(R.string.text_sponsored), TabPageChangeListener(this))
        loadSubscriptions()
    }

    private fun loadSubscriptions() {
        // The error layout is hidden on every attempt, so a retry from error_action_btn clears the
        // previous error first.
        error_layout.hide()

        // The subscription is held in compositeDisposable. Results are observed on the main thread
        // because both handlers update views.
        compositeDisposable.addDisposable(viewModel.getMySubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SubscriptionsSuccessHandler(this), SubscriptionsErrorHandler(this)))
    }

}
