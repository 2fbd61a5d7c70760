/*
 * Hosts the sponsorship purchase or cancellation flow for one channel, reading the channel id, the
 * sponsor level JSON and a cancel flag from the launching Intent. The channel is looked up in
 * Realm, and without it the activity finishes with result code 0. When a level is already known,
 * or this is a cancellation, FragmentChannelBundle is shown at once. Otherwise the level is
 * fetched through the view model's channel repository, with a progress bar while loading and an
 * error layout whose button retries the fetch.
 */
package com.mivolix.mitania.views.channelPremium.sponsorScreens

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.mivolix.mitania.R
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setupTransparentStatusBar
import com.nexus.math.showView
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.viewModels.SponsorMappers
import com.mivolix.mitania.viewModels.SponsorViewModel
import com.app.resources.gson
import com.mivolix.mitania.views.baseViews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_purchase_flow.*

class PurchaseFlowActivity : BaseActivity() {

    // Each state sets the visibility of the progress bar and the error layout in updateLoadState.
    enum class LoadState {
        LOADING, LOADED, ERROR
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    var channel: Channel? = null
    var sponsorLevel: SponsorLevelV2? = null
    var cancelSponsorship = false
    private val viewModel:SponsorViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_flow)
        window?.let {
            it.setupTransparentStatusBar()
        }
        // Retry reuses the same loading path as onCreate, using the channel that onCreate already
        // resolved.
        error_action_btn.setDebouncedClickActionDefault {
            updateLoadState(LoadState.LOADING)
            loadSponsorLevel(channel?.id)
        }

        val sponsorLevelData = intent?.extras?.getString("SPONSORSHIP_DATA") ?: ""
        // Gson returns null for empty input, so a missing extra leaves sponsorLevel null and leads
        // to the fetch below.
        this.sponsorLevel = gson.fromJson(sponsorLevelData, SponsorLevelV2::class.java)
        this.cancelSponsorship = intent?.extras?.getBoolean("CANCEL_SPONSORSHIP") ?: false

        val channelId = intent?.extras?.getString("channel", "")
        // use closes the Realm instance once the lookup returns.
        realm().use {
            this.channel = it.getChannel(channelId)
        }

        if (channelId.isNullOrEmpty() || channel == null) {
            finishWithResult(DEFAULT_RESULT_CODE)
        } else if (this.cancelSponsorship || sponsorLevel != null) {
            // A cancellation opens the content even when there is no sponsor level.
            showContentFragment()
        } else if (sponsorLevel == null) {
            updateLoadState(LoadState.LOADING)
            loadSponsorLevel(channel?.id)
        } else {
            finishWithResult(DEFAULT_RESULT_CODE)
        }
    }


    fun loadSponsorLevel(id:String?) {
        // The subscription is kept in BaseActivity's disposables; the work runs on the io
        // scheduler and results return on the main thread, where the views are updated.
        disposables.addItemSafely(viewModel.channelRepo.getValidSponsorLevelData(id)
                .map { SponsorMappers.toSponsorLevel(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            sponsorLevel = it
                            showContentFragment()
                        },
                        {
                            // Any failure, including one thrown by the mapper, switches to the
                            // error layout and its retry button.
                            updateLoadState(LoadState.ERROR)
                        }
                )
        )
    }

    fun updateLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                error_layout.hideView()
                progress_bar.showView()
            }
            LoadState.LOADED -> {
                error_layout.hideView()
                progress_bar.hideView()
            }
            LoadState.ERROR -> {
                progress_bar.hideView()
                error_layout.showView()
            }
        }
    }

    fun showContentFragment() {
        updateLoadState(LoadState.LOADED)
        openFragment(FragmentChannelBundle().apply {
            // channel is non-null on every path that reaches here, because onCreate finishes
            // before showing or loading anything when the lookup fails.
            sourceChannel = this@PurchaseFlowActivity.channel!!
            this.sponsorshipData = this@PurchaseFlowActivity.sponsorLevel
            this.isSponsorshipCancellation = this@PurchaseFlowActivity.cancelSponsorship
        }, TransitionType.NONE, addToBackStack = false)
    }

    fun finishWithResult(resultCode: Int) {
        // An empty Intent is set as the result data along with the code.
        setResult(resultCode, Intent())
        finish()
    }
}
