/*
 * Shows a journey's intro page in a WebView and lets the user enroll one of their channels in it
 * through a bottom sheet. On view creation the fragment loads the journey into the activity-scoped
 * JourneyViewModel, using the id from its arguments. The LOADED state then points the WebView at
 * the journey's website link and enables the participate button if the user may take part. Tapping
 * participate fetches eligible channels into a list in the bottom sheet, and confirming adds the
 * selected channel to the journey and opens that channel's page. UI states are applied through
 * setState, and the sheet, its content view and the adapter are shared fields built in
 * setRecyclerView.
 */
package com.mivolix.mitania.views.program.journey

import io.reactivex.rxkotlin.plusAssign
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
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.JourneyViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.URISyntaxException
import timber.log.Timber

class JourneyIntroFragment : BaseFragment() {

    /**
     * Screen states applied by setState. The first three track the journey page load, and the
     * CHANNELS_ ones track the channel list inside the bottom sheet.
     */
    enum class UiState {
        LOADING,
        LOADED,
        WEB_LINK_LOADED,
        CHANNELS_LOADING,
        CHANNELS_LOADED,
        CHANNELS_ERROR,
        CHANNELS_EMPTY
    }

    /**
     * Filled from the JOURNEY_ID argument in onCreate. It stays null when the fragment has no
     * arguments, and becomes an empty string when the arguments lack the key.
     */
    private var journeyId: String? = null
    private var channelSelectionView: View? = null
    /**
     * Scoped to the host activity by activityViewModels, so the journey, the selected channel and
     * the add call share one instance with the activity.
     */
    internal val model: JourneyViewModel by activityViewModels()
    /**
     * Built at field initialization with this fragment, then attached to the sheet's RecyclerView
     * in setRecyclerView; enableDisableConfirmButton resets its selectedItemPosition.
     */
    private var adapter: ChannelJourneySelectionAdapter? = ChannelJourneySelectionAdapter(this)

    /**
     * Created in setRecyclerView only when a context exists; it stays null otherwise, and every
     * use goes through a safe call.
     */
    var mBottomSheetDialog: RizzleBottomSheet? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_jouney_intro, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            baseActivity?.onLeftBackIconPressed()
        }

        requireView().findViewById<ImageView>(R.id.right_icon).gone()
        requireView().findViewById<TextView>(R.id.header_text_view).gone()
        // LOADING shows the progress bar first. initViews runs before fetchJourneyFromId so the
        // WebView client that reports page completion, and the bottom sheet, exist before any
        // later state needs them.
        setState(UiState.LOADING)
        initViews()
        fetchJourneyFromId()
    }

    private fun fetchEligibleChannelsForJourney() {
        setState(UiState.CHANNELS_LOADING)
        // A null or empty result switches the sheet to its no-channel message; otherwise
        // CHANNELS_LOADED reveals the list before the data is set. On error, CHANNELS_ERROR
        // dismisses the sheet and a snack shows the message.
        subscriptions += model.getEligibleChannelsForJourney()
                .subscribe(
                        {
                            if (it.isNullOrEmpty()) {
                                setState(UiState.CHANNELS_EMPTY)
                            } else {
                                setState(UiState.CHANNELS_LOADED)
                                adapter?.setData(it)
                            }
                        },
                        {
                            setState(UiState.CHANNELS_ERROR)
                            showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                        }
                )
    }

    /**
     * On failure the stack trace is printed, the loader is hidden and the error is shown in a snack.
     */
    private fun fetchJourneyFromId() {
        // Success only switches to LOADED, which reads the journey from model.journey rather than
        // from the emitted value. Results arrive on the main thread because setState touches
        // views.
        subscriptions +=
                model.fetchJourneyFromId(journeyId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { setState(UiState.LOADED) },
                                { exception ->
                                    exception.printStackTrace()
                                    requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                                    showSnack(exception.getErrorMsg(), BaseActivity.SNACK.ERROR)
                                }
                        )
    }

    /**
     * Passes the channel id, the current journey id as PROGRAM_ID and a fixed true enrollment
     * flag, and calls launchActivity with finishCurrent = true. After a successful add it receives
     * model.selectedChannelId, turned into an empty string when null.
     */
    fun goToChannel(channelId: String) {
        val channelIntent = Intent(this.context, ChannelPageActivity::class.java).apply {
            putExtra("channel", channelId)
            putExtra("PROGRAM_ID", model.journey?.id)
            putExtra("CHANNEL_ENROLLED_FROM_CONTEST", true)
        }
        baseActivity?.launchActivity(channelIntent, finishCurrent = true)
    }

    private fun initViews() {
        requireView().findViewById<WebView>(R.id.web_view).apply {
            webViewClient =
                    object : WebViewClient() {
                        // WEB_LINK_LOADED is reached only from here, so the progress bar hides and
                        // the participate button appears only after a page finishes loading.
                        override fun onPageFinished(view: WebView?, url: String?) {
                            if (!isContextValid()) return
                            setState(UiState.WEB_LINK_LOADED)
                        }

                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            // Returning true cancels the navigation, so nothing loads once the
                            // context is no longer valid; returning false lets the WebView load
                            // the URL itself.
                            if (!isContextValid()) return true

                            if (url.startsWith("http") || url.startsWith("https")) {
                                return false
                            }

                            // Intent links are opened through their browser fallback URL
                            if (url.startsWith("intent")) {
                                try {
                                    // Get the Intent from the url
                                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                    // Get the fallback URL
                                    val fallbackUrl = intent.getStringExtra("browser_fallback_url")

                                    // The fallback loads in this same WebView and the intent URL
                                    // itself is cancelled. With no fallback, or when parsing
                                    // throws, control falls through to return false.
                                    if (fallbackUrl != null) {
                                        // Load the fallback URL in WebView
                                        requireView().findViewById<WebView>(R.id.web_view)
                                                ?.loadUrl(fallbackUrl)
                                        return true
                                    }
                                } catch (e: URISyntaxException) {
                                    Timber.d(e)
                                }
                            }
                            // Any other scheme, and intent URLs without a usable fallback, are
                            // left to the WebView's default handling.
                            return false
                        }
                    }
            // JavaScript is enabled so that the journey page's scripts run.
            with(getSettings()) { setJavaScriptEnabled(true) }
            setBackgroundColor(color(R.color.dark_background_main))
            setWebChromeClient(
                    object : WebChromeClient() {
                        // Supplies a new blank 50x50 bitmap as the video poster instead of
                        // returning null.
                        override fun getDefaultVideoPoster(): Bitmap? {
                            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
                        }
                    }
            )
        }

        // Opens the bottom sheet and fetches the channels; whether the button is active was
        // decided in LOADED by canUserParticipate.
        requireView().findViewById<TextView>(R.id.participate_btn).touch {
            fetchEligibleChannelsForJourney()
        }

        setRecyclerView()
    }

    /**
     * The created channel comes back through onActivityResult under REQUEST_CREATE_CHANNEL.
     */
    private fun launchChannelCreation() {
        val createIntent =
                ChannelCreationActivity.createIntentForMode(
                        baseActivity,
                        4
                )
        this.startActivityForResult(createIntent, REQUEST_CREATE_CHANNEL)
    }

    private fun setRecyclerView() {
        // Without a context nothing is built, and channelSelectionView and mBottomSheetDialog stay
        // null. The layout is inflated without a parent and handed to the bottom sheet as its
        // content.
        this.context?.let { ctx ->
            channelSelectionView =
                    LayoutInflater.from(ctx)
                            .inflate(R.layout.layout_channel_selection, null, false)
            mBottomSheetDialog = RizzleBottomSheet(ctx).apply { setCustomView(channelSelectionView!!) }
            channelSelectionView?.findViewById<RecyclerView>(R.id.recycler_view)?.run {
                // The qualified reference is needed because inside run, a bare adapter names the
                // RecyclerView's own property.
                adapter = this@JourneyIntroFragment.adapter
            }

            channelSelectionView?.findViewById<RecyclerView>(R.id.recycler_view)?.run {
                layoutManager = LinearLayoutManager(baseActivity)
            }

            channelSelectionView
                    ?.findViewById<TextView>(R.id.confirm)
                    ?.click {
                        // The event is logged on every confirm tap, before the add call and
                        // whatever its outcome.
                        ThirdPartyAnalytics.log(ThirdPartyEvent.add_channel_to_journey)
                        // On success the sheet closes, the journey id is passed to
                        // addChannelToJourney, and the selected channel page opens. On error the
                        // sheet stays open and the error is shown in a snack.
                        subscriptions +=
                                model
                                        .addChannelToJourney()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                {
                                                    mBottomSheetDialog?.dismiss()
                                                    model.addChannelToJourney(model.journey?.id)
                                                    // orEmpty sends an empty channel extra rather than
                                                    // null when nothing is selected.
                                                    goToChannel(model.selectedChannelId.orEmpty())
                                                },
                                                {
                                                    Timber.d("Error adding channel to journey")
                                                    showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                                                }
                                        )
                    }
        }
    }

    /**
     * Only touches views, so callers must be on the main thread and, because requireView is used,
     * after onViewCreated. The sheet states rely on channelSelectionView and change nothing
     * visible while it is null.
     */
    private fun setState(state: UiState) {
        when (state) {
            UiState.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
            }
            UiState.LOADED -> {
                // A null link leaves the WebView unloaded. The button's background and enabled
                // flag follow canUserParticipate, and a null journey counts as not allowed.
                model.journey?.websiteLink?.let {
                    requireView().findViewById<WebView>(R.id.web_view).loadUrl(it)
                }
                requireView().findViewById<TextView>(R.id.participate_btn).apply {
                    if (model.journey?.canUserParticipate() == true) {
                        background = drawable(R.drawable.accent_red_button_ripple)
                        enable()
                    } else {
                        background = drawable(R.drawable.accent_button_disabled)
                        disable()
                    }
                }
            }
            UiState.WEB_LINK_LOADED -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<TextView>(R.id.participate_btn).show()
            }
            // Each entry shows the sheet and, through enableDisableConfirmButton(false), clears
            // the selection and disables confirm. It also re-binds the create-channel handler,
            // which starts channel creation and then closes the sheet.
            UiState.CHANNELS_LOADING -> {
                enableDisableConfirmButton(false)
                mBottomSheetDialog?.show()
                channelSelectionView?.findViewById<RecyclerView>(R.id.recycler_view)?.hide()
                channelSelectionView?.findViewById<ProgressBar>(R.id.progress_bar)?.show()
                channelSelectionView
                        ?.findViewById<TextView>(R.id.create_new_channel)
                        ?.touch {
                            launchChannelCreation()
                            mBottomSheetDialog?.dismiss()
                        }
            }
            UiState.CHANNELS_LOADED -> {
                channelSelectionView?.findViewById<RecyclerView>(R.id.recycler_view)?.show()
                channelSelectionView?.findViewById<ProgressBar>(R.id.progress_bar)?.gone()
                channelSelectionView?.findViewById<TextView>(R.id.confirm)?.show()
                channelSelectionView?.findViewById<TextView>(R.id.no_channel_text)?.gone()
            }
            // Shows the no-channel text in place of the list and hides confirm, leaving
            // create-new-channel as the only action in the sheet.
            UiState.CHANNELS_EMPTY -> {
                channelSelectionView?.findViewById<RecyclerView>(R.id.recycler_view)?.hide()
                channelSelectionView?.findViewById<TextView>(R.id.confirm)?.gone()
                channelSelectionView?.findViewById<ProgressBar>(R.id.progress_bar)?.gone()
                channelSelectionView?.findViewById<TextView>(R.id.no_channel_text)?.show()
            }
            // Closes the sheet entirely; the failure message comes from the caller's snack.
            UiState.CHANNELS_ERROR -> {
                channelSelectionView?.findViewById<ProgressBar>(R.id.progress_bar)?.gone()
                mBottomSheetDialog?.dismiss()
            }
            else -> {}
        }
    }

    /**
     * Disabling also clears the adapter's selection by setting its position to -1, so each new
     * load of the sheet starts with nothing selected. Enabling only restores the active background
     * and clickability.
     */
    fun enableDisableConfirmButton(toEnable: Boolean) {
        if (toEnable) {
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.setBackground(drawable(R.drawable.accent_red_button_ripple))
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.setClickable(true)
        } else {
            adapter?.selectedItemPosition = -1
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.setBackground(drawable(R.drawable.accent_button_disabled))
            channelSelectionView?.findViewById<TextView>(R.id.confirm)?.setClickable(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A newly created channel triggers a fresh eligible-channel fetch, which shows the sheet
        // again with the updated list. Results without a non-empty channel extra are ignored.
        if (requestCode == REQUEST_CREATE_CHANNEL) {
            if (data != null) {
                val channelId = data.getStringExtra("channel")
                if (channelId != null && channelId.isNotEmpty()) {
                    fetchEligibleChannelsForJourney()
                }
            }
        }
    }

    /**
     * Returns true after stepping back in the WebView's history, which consumes the back press. It
     * returns false when there is no history, leaving the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        var isHandled = false
        requireView().findViewById<WebView>(R.id.web_view).apply {
            if (canGoBack()) {
                goBack()
                isHandled = true
            }
        }

        return isHandled
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the channel-creation result.
         */
        private const val REQUEST_CREATE_CHANNEL = 101
        fun newInstance(journeyId: String) =
                JourneyIntroFragment().apply {
                    // The JOURNEY_ID key must match the one read in onCreate.
                    arguments = Bundle().apply { putString("JOURNEY_ID", journeyId) }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so journeyId is set before onViewCreated calls
        // fetchJourneyFromId.
        arguments?.let { journeyId = it.getString("JOURNEY_ID", "") }
    }
}
