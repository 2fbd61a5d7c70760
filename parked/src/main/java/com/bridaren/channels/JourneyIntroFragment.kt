/*
 * Shows a journey's intro page and lets the user enter it with one of their channels. onCreate
 * reads the journey id from the arguments, and loadJourney fetches the journey through the view
 * model shared with the host activity. The journey's website link then loads into a WebView, and
 * the participate button is enabled from canUserParticipate. Tapping participate opens a bottom
 * sheet of eligible channels. Confirming creates the channel, saves it to the journey and opens
 * the channel page in place of this screen. Every visible change goes through setState, keyed by
 * UiState, and creating a new channel returns through onActivityResult with request code 101.
 */
package com.bridaren.channels

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.resources.getColor
import com.app.resources.getDrawable
import com.zalvovel.JourneyViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.belvitro.CustomBottomSheet
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.net.URISyntaxException

class JourneyIntroFragment : BaseUploadFragment() {

    override val screenName: String = "JourneyIntro"

    /**
     * activityViewModels hands every fragment of the same activity one JourneyViewModel instance,
     * so journey and channelId set here are visible to the host activity and its other fragments.
     */
    val viewModel by activityViewModels<JourneyViewModel>()

    /**
     * The adapter receives this fragment, and setParticipateEnabled writes its selectedPosition.
     */
    private val channelAdapter = EligibleChannelAdapter(this)

    /**
     * Both fields are built once in showChannelSelection and stay null if there was no context
     * then, so every use below is null-safe.
     */
    private var channelDialog: CustomBottomSheet? = null
    private var channelSelectionView: View? = null

    /**
     * Is the empty string when the bundle lacks JOURNEY_ID, because of the getString default, and
     * null only when there are no arguments at all.
     */
    private var journeyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            journeyId = getString("JOURNEY_ID","")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_jouney_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.left_icon).setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).hideView()
        requireView().findViewById<TextView>(R.id.header_text_view).hideView()

        // setupWebView installs the WebViewClient before LOADED calls loadUrl, so onPageFinished
        // from that load reaches this fragment's client.
        setState(UiState.LOADING)
        setupWebView()
        loadJourney()
    }

    /**
     * The emitted value is ignored: LOADED reads viewModel.journey, so the fetch has to have
     * filled it. On success the common loader stays visible until the page finishes loading.
     */
    private fun loadJourney() {
        // On error, the stack trace is printed, the loader is hidden and a message is shown.
        disposables.addItemSafely(
            viewModel.fetchJourney(journeyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setState(UiState.LOADED)
                }, {
                    it.printStackTrace()
                    postHideCommonLoader()
                    context?.let { ctx -> Toast.makeText(ctx, "Could not load the journey. Please try again.", Toast.LENGTH_SHORT).show() }
                })
        )
    }

    private fun setupWebView(){

        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object: WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                // setState calls requireView, so page callbacks are dropped when isFragmentReady
                // is false.
                if(!isFragmentReady()) return
                setState(UiState.WEB_LINK_LOADED)
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Returning true here cancels the navigation while the fragment is not ready.
                if(!isFragmentReady()) return true
                // intent:// links are opened through their browser fallback URL, if they carry one
                if (!url.startsWith("http") && !url.startsWith("https") && url.startsWith("intent")) {
                    try {
                        // A malformed URI throws URISyntaxException. It is logged, and the method
                        // falls through to return false.
                        Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            .getStringExtra("browser_fallback_url")
                            ?.let {
                                this@JourneyIntroFragment.view?.findViewById<WebView>(R.id.web_view)?.loadUrl(it)
                                // This return leaves shouldOverrideUrlLoading itself, marking the
                                // load as handled. Without a fallback extra the let block is
                                // skipped.
                                return true
                            }
                    } catch (e: URISyntaxException) {
                        Logger.logException(e)
                    }
                }
                // False lets the WebView load the URL itself, which covers all http and https
                // links.
                return false
            }

        }

        (requireView().findViewById<WebView>(R.id.web_view)).settings.javaScriptEnabled = true
        (requireView().findViewById<WebView>(R.id.web_view)).setBackgroundColor(getColor(R.color.gray_main))

        (requireView().findViewById<WebView>(R.id.web_view)).webChromeClient = object : WebChromeClient() {
            override fun getDefaultVideoPoster(): Bitmap? {
                // Replaces the default video poster with a blank 50 by 50 ARGB_8888 bitmap, which
                // starts out fully transparent.
                return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
            }
        }

        requireView().findViewById<TextView>(R.id.participate_btn).setTouchScaleFeedback {
            loadChannels()
        }

        // The sheet is built here, once per view creation, and loadChannels only shows it later.
        showChannelSelection()
    }

    private fun showChannelSelection(){
        context?.let { ctx ->
            val inflater = LayoutInflater.from(ctx)
            
            // Inflated with no parent because the bottom sheet, not a ViewGroup here, hosts the
            // view.
            channelSelectionView = inflater.inflate(R.layout.layout_channel_selection, null, false)
            channelDialog = CustomBottomSheet(ctx)

            channelDialog?.setSingleView(channelSelectionView!!)

            channelSelectionView?.findViewById<RecyclerView>(R.id.channels_rv)?.adapter = channelAdapter
            channelSelectionView?.findViewById<RecyclerView>(R.id.channels_rv)?.layoutManager = LinearLayoutManager(hostActivity)
                
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.setDebouncedClickAction {

                // Logged on every confirm tap, before the outcome of createChannel is known.
                ThirdPartyAnalytics.log(ThirdPartyEvent.add_channel_to_journey)

                // createChannel runs on the io scheduler. Its result is handled on the main
                // thread, because the handlers touch views and start an activity.
                disposables.addItemSafely(
                    viewModel.createChannel()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            channelDialog?.dismiss()
                            // Relies on createChannel having set viewModel.channelId, which
                            // openChannelPage then passes on.
                            viewModel.saveJourneyChannel(viewModel.journey?.id)
                            openChannelPage(viewModel.channelId)

                        }, {

                            // On failure the sheet stays open, so the user can tap confirm again.
                            Logger.log("Error adding channel to journey")
                            context?.let { ctx -> Toast.makeText(ctx, "Could not add the channel. Please try again.", Toast.LENGTH_SHORT).show() }

                        })
                )
            }
        }
    }

    private fun loadChannels(){
        // The sheet and spinner are shown before the request starts. The result then picks the
        // empty, loaded or error state.
        setState(UiState.CHANNELS_LOADING)

        disposables.addItemSafely(
            viewModel.fetchEligibleChannels()
                .subscribe({
                    // An empty list, such as zero eligible channels, hides the list and confirm
                    // and shows the create-new-channel prompt instead.
                    if(it.isEmpty()) setState(UiState.CHANNELS_EMPTY)
                    else{
                        // Shows the list views before handing the data to the adapter.
                        setState(UiState.CHANNELS_LOADED)
                        channelAdapter.setEligibleChannels(it)
                    }
                }, { setState(UiState.CHANNELS_ERROR) })
        )
    }

    private fun startChannelCreation(){
        // Request code 101 is the one onActivityResult checks.
        startActivityForResult(ChannelCreationActivity.newIntent(hostActivity, 4), 101)
    }

    private fun openChannelPage(channel: String){
        val intent = Intent(context, ChannelPageActivity::class.java)
        intent.putExtra("channel", channel)
        // journey id travels as PROGRAM_ID and may be null if no journey was loaded.
        intent.putExtra("PROGRAM_ID", viewModel.journey?.id)
        intent.putExtra("CHANNEL_ENROLLED_FROM_CONTEST", true)
        // finishCurrent is set, so the host activity is asked to close after opening the channel
        // page.
        hostActivity?.openActivity(intent, finishCurrent = true)
    }

    /**
     * Confirm is styled and made clickable only while a channel can be submitted. Disabling also
     * clears the adapter's selection.
     */
    fun setParticipateEnabled(enabled: Boolean){
        if(enabled){
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.background = getDrawable(R.drawable.accent_red_button_ripple)
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.isClickable = true
        } else {
            // -1 marks that no row is selected.
            channelAdapter.selectedPosition = -1
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.background = getDrawable(R.drawable.accent_button_disabled)
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.isClickable = false
        }
    }

    // Consumes the back action by navigating back inside the web view when it has history
    override fun isPlaybackReady(): Boolean {
        // Returns true only after stepping back one page. False leaves the web view untouched.
        return (requireView().findViewById<WebView>(R.id.web_view)).run {
            if(canGoBack()) {
                goBack()
                true
            } else {
                false
            }
        }
    }

    /**
     * Web states use requireView and must run while the view exists. Channel states touch only
     * sheet views through null-safe calls, so they do nothing if the sheet was never built.
     */
    private fun setState(state: UiState){
        when(state){
            UiState.WEB_LINK_LOADED -> {
                // The loader is hidden here, not at LOADED, so it covers both the journey fetch
                // and the page load.
                postHideCommonLoader()
                // The participate button appears only once the page has finished loading.
                requireView().findViewById<TextView>(R.id.participate_btn).showView()
            }
            UiState.LOADING -> postShowCommonLoader()
            UiState.LOADED -> {

                viewModel.journey?.websiteLink?.let {
                    requireView().findViewById<WebView>(R.id.web_view).loadUrl(it)
                }

                requireView().findViewById<TextView>(R.id.participate_btn).apply {
                    // A null journey counts as not allowed, so the button is disabled.
                    if(viewModel.journey?.canUserParticipate() ?: false) {
                        background = getDrawable(R.drawable.accent_red_button_ripple)
                        enableView()
                    }
                    else {
                        background = getDrawable(R.drawable.accent_button_disabled)
                        disableView()
                    }
                }
            }
            UiState.CHANNELS_ERROR -> {
                // On error the sheet is dismissed with no message, and the next participate tap
                // starts over.
                channelSelectionView?.findViewById<ProgressBar>(R.id.channels_pb)?.hideView()
                channelDialog?.dismiss()
            }
            UiState.CHANNELS_EMPTY -> {
                channelSelectionView?.findViewById<RecyclerView>(R.id.channels_rv)?.makeInvisible()
                channelSelectionView?.findViewById<TextView>(R.id.confirm)?.hideView()
                channelSelectionView?.findViewById<ProgressBar>(R.id.channels_pb)?.hideView()
                channelSelectionView?.findViewById<TextView>(R.id.create_new_channel_empty_state)?.showView()
            }
            UiState.CHANNELS_LOADED -> {
                channelSelectionView?.findViewById<RecyclerView>(R.id.channels_rv)?.showView()
                channelSelectionView?.findViewById<ProgressBar>(R.id.channels_pb)?.hideView()
                channelSelectionView?.findViewById<TextView>(R.id.confirm)?.showView()
                channelSelectionView?.findViewById<TextView>(R.id.create_new_channel_empty_state)?.hideView()
            }
            UiState.CHANNELS_LOADING -> {
                // Each opening resets the selection and disables confirm until a channel is chosen
                // again.
                setParticipateEnabled(false)
                channelDialog?.show()
                channelSelectionView?.findViewById<RecyclerView>(R.id.channels_rv)?.makeInvisible()
                channelSelectionView?.findViewById<ProgressBar>(R.id.channels_pb)?.showView()

                // The click action is attached again each time this state is entered.
                channelSelectionView?.findViewById<TextView>(R.id.create_new_channel)?.setTouchScaleFeedback {
                    // The sheet is dismissed once creation starts. The new channel comes back
                    // through onActivityResult.
                    startChannelCreation()
                    channelDialog?.dismiss()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request 101 with a non-empty channel extra reloads the list, and the reload reopens
        // the sheet with the new channel in it.
        if (requestCode == 101) {
            val channel = data?.getStringExtra("channel")
            if (channel?.isNotEmpty() == true) {
                loadChannels()
            }
        }
    }

    enum class UiState{
        LOADING,
        LOADED,
        WEB_LINK_LOADED,
        CHANNELS_LOADING,
        CHANNELS_LOADED,
        CHANNELS_ERROR,
        CHANNELS_EMPTY
    }

    companion object Factory{
        /**
         * Stores the id under JOURNEY_ID, the key onCreate reads.
         */
        fun newInstance(journeyId: String) = JourneyIntroFragment().apply {
            val bundle = Bundle()
            bundle.putString("JOURNEY_ID", journeyId)
            arguments = bundle
        }
    }
}
