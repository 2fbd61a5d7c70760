/*
 * Runs the screen where a user buys a paid sponsorship of a channel through Google Play billing,
 * redeems a coupon for it, or, in cancellation mode, is sent to the Play Store to manage an
 * existing one. newInstance fills in the channel, the level data and the cancellation flag.
 * onViewCreated checks them, builds the views, and then either loads the product price through the
 * billing helper or switches straight to cancellation mode. A button-state field, changed only
 * through setSponsorButtonState, decides what a tap on the sponsor button does. A paid purchase
 * records an intent with the view model, opens the billing flow, gets its result in the listener
 * made in onCreate, then reports the purchase to the server and acknowledges it before passing
 * RESULT_OK to the host's finishWithResult.
 */
package com.mivolix.mitania.views.channelPremium.sponsorScreens

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.viewModels

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.gson
import com.mivolix.mitania.string
import com.mivolix.mitania.drawable
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.RizzleBillingHelper
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.spannable
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.capitalizeFirstLetter
import com.mivolix.mitania.models.SponsorChannelFailure
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.requestModels.SponsorChannelRequest
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.models.responseModels.SubscriptionMode
import com.mivolix.mitania.models.responseModels.UserSponsorshipEnum
import com.mivolix.mitania.viewModels.ChannelBundleViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.InputDialog
import com.mivolix.mitania.views.customViews.dialog.OnInputDialogClickListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.feedbackScreen.FeedbackFragment

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_channel_bundle.view.*

import org.json.JSONObject

import timber.log.Timber

/**
 * Inputs live in plain fields rather than in the arguments Bundle. A fragment built without
 * newInstance therefore has null data, and sanityCheck ends the flow with RESULT_CANCELED.
 */
class FragmentChannelBundle() : BaseFragment() {

    companion object {
        /**
         * Sets the three inputs on a new instance. sponsorshipData may be null only when
         * isSponsorshipCancellation is true; otherwise sanityCheck rejects the screen.
         */
        fun newInstance(channel: Channel, sponsorshipData: SponsorLevelV2?, isSponsorshipCancellation: Boolean): FragmentChannelBundle {
            return FragmentChannelBundle().apply {
                this.sourceChannel = channel
                this.sponsorshipData = sponsorshipData
                this.isSponsorshipCancellation = isSponsorshipCancellation
            }
        }
    }

    /**
     * When true, the screen only offers to cancel or restore an existing sponsorship through the
     * Play Store. The anonymous option is hidden and no product info is fetched.
     */
    internal var isSponsorshipCancellation = false

    /**
     * Drives both the sponsor button's look and what a tap does. When the button is tapped,
     * COUPON_APPLIED redeems the stored coupon, SPONSORSHIP_CANCELLATION opens the Play Store
     * subscriptions page, and any other value starts the paid purchase flow.
     */
    enum class SPONSOR_BUTTON_STATE {
        ENABLED, PROCESSING_SUBSCRIPTION_PURCHASE, COUPON_APPLIED, COUPON_REMOVED, PROCESSING_COUPON_PURCHASE, SPONSORSHIP_CANCELLATION
    }

    /**
     * Controls only the progress bar and the error layout; the content views keep their values in
     * every state.
     */
    enum class UI_STATE {
        LOADING, LOADED, ERROR
    }


    /**
     * Holds skuDetails, stored by setUpSponsorshipScreen and read by the button label, the coupon
     * label and the billing flow.
     */
    internal val model: ChannelBundleViewModel by viewModels()

    /**
     * Created in onCreate and handed to the billing helper; it receives the outcome of the billing
     * flow launched from the sponsor button.
     */
    private var purchaseListener: PurchasesUpdatedListener? = null
    private var rizzleBillingHelper: RizzleBillingHelper? = null

    /**
     * Set only after the server accepts a coupon and reset to empty when the coupon is removed;
     * read when the button is tapped in COUPON_APPLIED.
     */
    private var couponCode = ""
    private var sponsorButtonState = SPONSOR_BUTTON_STATE.ENABLED
    internal var sourceChannel: Channel? = null
    internal var sponsorshipData: SponsorLevelV2? = null

    /**
     * One span instance is reused each time a coupon is applied, and setSpan attaches it to the
     * newly set text.
     */
    private val STRIKE_THROUGH_SPAN = StrikethroughSpan()

    /**
     * Cancellation mode takes priority over the level: it gives the restore label if the
     * sponsorship status equals the ACTIVE_AND_CANCELED name, else the cancel label. Otherwise
     * SILVER uses the quarterly template, and GOLD, PLATINUM or NONE use the regular one, both
     * filled with the sku price. Any other level, or a null one, gives an empty label.
     */
    private fun getSponsorButtonText(): String {
        return when {
            this.isSponsorshipCancellation ->
                if (this.sourceChannel?.context?.sponsorship?.status == UserSponsorshipEnum.ACTIVE_AND_CANCELED.name) {
                    string(R.string.text_restore_sponsorship)
                } else {
                    string(R.string.text_cancel_sponsorship)
                }

            this.sponsorshipData?.premiumLevel == ChannelPremiumLevel.SILVER -> String.format(string(R.string.sponsor_button_text_quarterly), model.skuDetails?.price)
            (this.sponsorshipData?.premiumLevel == ChannelPremiumLevel.GOLD || this.sponsorshipData?.premiumLevel == ChannelPremiumLevel.PLATINUM || this.sponsorshipData?.premiumLevel == ChannelPremiumLevel.NONE) -> String.format(string(R.string.sponsor_button_text), model.skuDetails?.price)
            else -> ""
        }
    }

    /**
     * Passes only with a non-empty channel id and, unless cancelling, with sponsorship data whose
     * isValid is exactly true. For example, isValid null with cancellation false returns false,
     * and so does null sponsorshipData.
     */
    private fun sanityCheck(): Boolean {
        return when {
            sourceChannel?.id.isNullOrEmpty() -> false
            !isSponsorshipCancellation && !(sponsorshipData != null && sponsorshipData!!.isValid == true) -> false
            else -> true
        }
    }

    /**
     * Builds the request recorded before the billing flow opens. Its receipt matches the one sent
     * after purchase except that it has no purchaseToken yet. It reads the anonymous checkbox, so
     * the view must exist.
     */
    private fun getSponsorChannelIntent(): SponsorChannelRequest {
        return SponsorChannelRequest(
                channelId = sourceChannel?.id,
                premiumLevel = sponsorshipData?.premiumLevel?.toString(),
                subscriptionMode = SubscriptionMode.GOOGLE.toString(),
                receipt = JSONObject().apply {
                    put("packageName", SystemUtils.packageName)
                    put("subscription", true)
                    put("productId", sponsorshipData?.subscriptionProductId)
                }.toString(),
                subscriptionProductId = sponsorshipData?.subscriptionProductId,
                isAnonymous = requireView().sponsor_anonymous.isChecked
        )
    }

    /**
     * Wires content and listeners once per view. It starts in LOADING and leaves the button state
     * and the final UI state to the caller.
     */
    private fun initializeViews() {
        setUIState(UI_STATE.LOADING)
        requireView().left_icon.click {
            (activity as? BaseActivity)?.finish()
        }

        requireView().right_icon.hide()
        requireView().sponsor_term.movementMethod = ScrollingMovementMethod()
        requireView().header_text_view.text = sourceChannel?.title
        // Prefers the level from sponsorshipData and falls back to the channel's own premiumLevel
        // string, which is the only source when sponsorshipData is null in cancellation mode.
        val sponsorLevel = (sponsorshipData?.premiumLevel?.name ?: sourceChannel?.premiumLevel)?.capitalizeFirstLetter()
        requireView().sponsor_rumblr.text = String.format(string(R.string.text_sponsor_rizzler), sponsorshipData?.price)
        requireView().sponsor_duration.text = String.format(string(R.string.text_sponsor_duration), sponsorLevel, sponsorshipData?.duration)
        requireView().channel_name_text.text = sourceChannel?.title.toString()
        // episodeCount goes through formatCool only when present; a null count passes null to the
        // format.
        requireView().title_text.text = String.format(string(R.string.number_of_episodes_format_text), sourceChannel?.meta?.episodeCount?.let { formatCool(it) })
        requireView().sub_title_text.text = String.format(string(R.string.views_format_text), sourceChannel?.meta?.viewCountDisplay)

        Glide.with(this).load(sourceChannel?.coverUrl, size = ImageResolution.SMALL_VIDEO_THUMBNAIL).into(requireView().image_view)

        // Coupons are offered only for SILVER; for other levels, coupon_wrapper keeps the
        // visibility set in the layout.
        if (sponsorshipData?.premiumLevel == ChannelPremiumLevel.SILVER) {
            requireView().coupon_wrapper.show()
            requireView().apply_coupon.touch {
                showCouponCodeDialog()
            }
        }

        // The branch is chosen from the state at tap time, so the same button buys, redeems or
        // opens the Play Store depending on the last setSponsorButtonState call.
        requireView().button_sponsor.touch {
            when (sponsorButtonState) {
                SPONSOR_BUTTON_STATE.COUPON_APPLIED -> {
                    sponsorChannel(couponCode)
                }
                SPONSOR_BUTTON_STATE.SPONSORSHIP_CANCELLATION -> {
                    openPlaystorePurchasesPage()
                }
                else -> {
                    // Moves to PROCESSING_SUBSCRIPTION_PURCHASE before any network call, which
                    // disables both the button and the coupon control.
                    setSponsorButtonState(SPONSOR_BUTTON_STATE.PROCESSING_SUBSCRIPTION_PURCHASE)

                    // Records the purchase intent with the server first and opens the billing flow
                    // only if that succeeds. If the intent call fails, the error branch re-enables
                    // the button and shows a snack.
                    subscriptions += model.sponsorChannelIntent(getSponsorChannelIntent()).ignoreElement()
                            .andThen(Completable.create {
                                // the purchase result is delivered to purchaseListener
                                rizzleBillingHelper?.loadPurchaseFlow(activity as BaseActivity, model.skuDetails)
                            })
                            .subscribe({
                                Timber.d("initializeViews launched payment flow")
                            }, {
                                Timber.d("initializeViews error saving payment intent")
                                setSponsorButtonState(SPONSOR_BUTTON_STATE.ENABLED)
                                showSnack(R.string.error_generic_sponsoring)
                            })
                }
            }

        }

        // Retry from the error layout repeats the branch onViewCreated took: it applies the
        // cancellation state, or it starts a new product fetch.
        requireView().error_action_btn.touch {
            setUIState(UI_STATE.LOADING)
            if (isSponsorshipCancellation) {
                setSponsorButtonState(SPONSOR_BUTTON_STATE.SPONSORSHIP_CANCELLATION)
            } else {
                setUpSponsorshipScreen()
            }
        }

        // Removing the coupon clears couponCode, so the next tap on the sponsor button starts a
        // paid purchase again.
        requireView().remove_coupon.touch { setSponsorButtonState(SPONSOR_BUTTON_STATE.COUPON_REMOVED) }

        // Anonymous sponsoring only applies to new sponsorships.
        if (isSponsorshipCancellation) {
            requireView().sponsor_anonymous_layout.hide()
        }

        requireView().sponsor_anonymous.click(0) {

            // Only swaps the box drawable to match isChecked.
            setAnonyousSponsorToggleState()
        }

        requireView().anonymous_text.touch {
            // Tapping the label flips the checkbox by hand and then refreshes its drawable the
            // same way a direct tap does.
            requireView().sponsor_anonymous.isChecked = !requireView().sponsor_anonymous.isChecked
            setAnonyousSponsorToggleState()
        }

        setUpTermsAndServicesLink()
    }

    /**
     * Keeps the checkbox drawable in step with isChecked, which is the value every request sends
     * as isAnonymous.
     */
    private fun setAnonyousSponsorToggleState() {
        if (requireView().sponsor_anonymous.isChecked) {
            requireView().sponsor_anonymous.setButtonDrawable(R.drawable.ic_icon_checked_box)
        } else {
            requireView().sponsor_anonymous.setButtonDrawable(R.drawable.ic_icons_unchecked_box)
        }
    }

    /**
     * The error text is set each time ERROR is entered; LOADED and LOADING differ only in whether
     * the progress bar is shown.
     */
    private fun setUIState(state: UI_STATE) {
        when (state) {
            UI_STATE.LOADING -> {
                requireView().progress_bar.show()
                requireView().error_layout.hide()
            }
            UI_STATE.LOADED -> {
                requireView().error_layout.hide()
                requireView().progress_bar.hide()
            }
            UI_STATE.ERROR -> {
                requireView().progress_bar.gone()
                requireView().error_layout.show()
                requireView().error_text.apply { setText(R.string.error_getting_product_info) }
            }
        }
    }

    /**
     * Fetches product details for the level's product id on the billing helper and handles the
     * result on the main thread. Success stores them on the model, enables the button and shows
     * the content; any failure shows the retry layout.
     */
    private fun setUpSponsorshipScreen() {
        subscriptions += rizzleBillingHelper?.fetchProductInfo(sponsorshipData?.subscriptionProductId)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            // Must be stored before the state change below, because getSponsorButtonText reads the
            // price from skuDetails.
            model.skuDetails = it
            setSponsorButtonState(SPONSOR_BUTTON_STATE.ENABLED)
            Timber.d("setUpSponsorshipScreen success")
            setUIState(UI_STATE.LOADED)
        }, {
            Timber.d("setUpSponsorshipScreen error $it")
            it.printStackTrace()
            setUIState(UI_STATE.ERROR)
        })
    }

    private fun setUpTermsAndServicesLink() {
        // LinkMovementMethod is what lets the clickable span inside this text receive taps.
        requireView().terms_of_services_text.movementMethod = LinkMovementMethod.getInstance()
        // Only the terms_of_service_text part of the sentence becomes the link that opens the
        // terms page in a Chrome tab.
        requireView().terms_of_services_text.text = string(R.string.channel_subscribe_tos).spannable(string(R.string.terms_of_service_text)) {
            activity?.launchChromeTab("https://terms.example/tos")
        }
    }

    /**
     * The code is verified against this channel and level. On an empty or rejected code the dialog
     * stays open with an error, on success it closes, and if the request itself fails it closes
     * without a message.
     */
    private fun showCouponCodeDialog() {

        val dialog = InputDialog.newInstance(requireActivity())
        dialog.setHint(string(R.string.dialog_promo_code_hint)).setTitle(string(R.string.dialog_promo_code_title))
                .setPositiveText(string(R.string.dialog_promo_code_pos)).setNegativeText(string(R.string.dialog_promo_code_neg))
                .setListener(object : OnInputDialogClickListener {
                    override fun onOkClicked(dialog: InputDialog, text: String) {
                        Timber.d("onOkClicked entered text $text")
                        when {
                            // Empty input is rejected locally without any request.
                            text.isEmpty() -> {
                                dialog.setError(string(R.string.error_empty_coupon_code))
                                dialog.setActive()
                            }
                            else -> {
                                subscriptions += model.verifyCouponCode(text, sourceChannel?.id, sponsorshipData?.premiumLevel)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                                            Timber.d("onOkClicked coupon verified ${it.valid}")
                                            // Only an explicit true counts as valid; null is
                                            // handled like false and shows the server message or a
                                            // default error.
                                            if (it.valid == true) {
                                                // couponCode is stored before the state change,
                                                // because COUPON_APPLIED writes it into the coupon
                                                // control.
                                                couponCode = text
                                                setSponsorButtonState(SPONSOR_BUTTON_STATE.COUPON_APPLIED)
                                                showSnack(R.string.success_coupon_code, BaseActivity.SNACK.SUCCESS)
                                                dialog.dismiss()
                                            } else {
                                                dialog.setError(it.message ?: string(R.string.error_invalid_coupon_code))
                                            }
                                            dialog.setActive()
                                        }, {
                                            Timber.d("onOkClicked error verifying coupon")
                                            dialog.dismiss()
                                        })
                            }
                        }

                    }

                    override fun onCancelClicked(dialog: InputDialog) {

                    }
                })
        dialog.show()
    }

    /**
     * Logs the failed request, the time and the user id as a non-fatal event. It then shows a
     * dialog set as not cancellable: the positive action adds the feedback form, and the negative
     * action ends the flow with RESULT_CANCELED.
     */
    private fun handleSponsorError(request: SponsorChannelRequest) {
        val sponsorError: String = JSONObject().apply {
            put("sponsorRequest", gson.toJson(request))
            put("time", System.currentTimeMillis())
            put("userId", UserManager.userId)
        }.toString()
        ThirdPartyAnalytics.logNonFatalError(SponsorChannelFailure(sponsorError))
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.dialog_sponsor_failure_title))
                .setMessage(string(R.string.dialog_sponsor_failure_message))
                .setPositiveText(string(R.string.dialog_sponsor_failure_positive))
                .setNegativeText(string(R.string.dialog_sponsor_failure__negative))
                .setCancellable(false)
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        activity?.addFragment(FeedbackFragment())
                        Timber.d("onOkClicked launch feedback form or something")
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        (activity as? PurchaseFlowActivity)?.finishWithResult(Activity.RESULT_CANCELED)
                    }
                })
                .show()
    }

    /**
     * Shared path for paid and coupon sponsorship. The server response must have success true, and
     * any other value becomes an error. The purchase is then acknowledged, and only after both
     * steps does the host receive RESULT_OK. Any failure goes to handleSponsorError with the same
     * request.
     */
    private fun sponsorChannel(request: SponsorChannelRequest, purchase: Purchase? = null) {
        subscriptions += model.sponsorChannel(request)
                .flatMapCompletable { response ->
                    return@flatMapCompletable when (response.success) {
                        true -> {
                            Timber.d("sponsorChannel subscription response ${response.success} ${response.message}")
                            Completable.complete()
                        }
                        else -> Completable.error(Exception())
                    }
                }.andThen(rizzleBillingHelper?.acknowledgePurchase(purchase))
                .subscribe({
                    (activity as? PurchaseFlowActivity)?.finishWithResult(Activity.RESULT_OK)
                }, {
                    handleSponsorError(request)
                    Timber.d("sponsorChannel subscription failure ${it.localizedMessage}")
                    it.printStackTrace()
                })
    }

    /**
     * Called from the billing listener. Unlike the intent request, this receipt carries Play's
     * purchaseToken, and the purchase object is passed on for acknowledgement.
     */
    private fun sponsorChannel(purchase: Purchase) {
        sponsorChannel(SponsorChannelRequest(
                channelId = sourceChannel?.id,
                premiumLevel = sponsorshipData?.premiumLevel?.toString(),
                subscriptionMode = SubscriptionMode.GOOGLE.toString(),
                receipt = JSONObject().apply {
                    put("packageName", SystemUtils.packageName)
                    put("subscription", true)
                    put("productId", sponsorshipData?.subscriptionProductId)
                    put("purchaseToken", purchase.purchaseToken)
                }.toString(),
                subscriptionProductId = sponsorshipData?.subscriptionProductId,
                isAnonymous = requireView().sponsor_anonymous.isChecked
        ), purchase = purchase)
    }

    /**
     * Coupon redemption uses no billing flow: it disables the button, then sends a COUPON-mode
     * request with the verified code and no receipt.
     */
    private fun sponsorChannel(couponCode: String) {
        setSponsorButtonState(SPONSOR_BUTTON_STATE.PROCESSING_COUPON_PURCHASE)
        sponsorChannel(SponsorChannelRequest(
                channelId = sourceChannel?.id,
                premiumLevel = sponsorshipData?.premiumLevel?.toString(),
                subscriptionMode = SubscriptionMode.COUPON.toString(),
                couponCode = couponCode,
                isAnonymous = requireView().sponsor_anonymous.isChecked
        ))
    }

    /**
     * Does nothing, not even storing the state, when isContextValid() is false. Otherwise the
     * state is stored first, so that getSponsorButtonText and the tap handler both see it.
     */
    private fun setSponsorButtonState(state: SPONSOR_BUTTON_STATE) {
        if (!isContextValid()) return

        this.sponsorButtonState = state
        val buttonText = getSponsorButtonText()

        when (state) {
            // Restores the normal label, background, enabled flag and duration text, undoing both
            // processing states.
            SPONSOR_BUTTON_STATE.ENABLED -> {
                requireView().button_sponsor.apply {
                    text = buttonText
                    background = drawable(R.drawable.sponsor_button_ripple)
                    enable()
                }
                requireView().apply_coupon.enable()
                val sponsorLevel = sponsorshipData?.premiumLevel?.toString()?.capitalizeFirstLetter()
                requireView().sponsor_duration.text = String.format(string(R.string.text_sponsor_duration), sponsorLevel, sponsorshipData?.duration)
            }
            SPONSOR_BUTTON_STATE.PROCESSING_SUBSCRIPTION_PURCHASE -> {
                requireView().button_sponsor.apply {
                    background = drawable(R.drawable.accent_button_disabled)
                    disable()
                }
                requireView().apply_coupon.disable()
            }
            // The label is not replaced by buttonText here. The strikethrough template filled with
            // the sku price is shown instead, and the button stays tappable so the next tap
            // redeems couponCode.
            SPONSOR_BUTTON_STATE.COUPON_APPLIED -> {
                val text = String.format(string(R.string.sponsor_button_strikethrough), model.skuDetails?.price)
                requireView().button_sponsor.apply {
                    setText(text, TextView.BufferType.SPANNABLE)
                    (this.text as Spannable).setSpan(STRIKE_THROUGH_SPAN, 8, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                requireView().apply_coupon.text = couponCode
                requireView().remove_coupon.show()
                requireView().sponsor_duration.setText(R.string.text_coupon_duration_expiry)
            }
            // Changes neither the background nor the enabled flag; it only resets the coupon
            // views, the label and the duration text.
            SPONSOR_BUTTON_STATE.COUPON_REMOVED -> {
                couponCode = ""
                requireView().apply_coupon.setText(R.string.text_apply_coupon)
                requireView().remove_coupon.hide()
                requireView().button_sponsor.text = buttonText
                requireView().sponsor_duration.text = String.format(string(R.string.text_sponsor_duration), sponsorshipData?.premiumLevel?.toString()?.capitalizeFirstLetter(), sponsorshipData?.duration)
            }
            // Unlike subscription processing, this leaves the coupon control as it is.
            SPONSOR_BUTTON_STATE.PROCESSING_COUPON_PURCHASE -> {
                requireView().button_sponsor.apply {
                    background = drawable(R.drawable.accent_button_disabled)
                    disable()
                }
            }
            // Turns the screen into a management view: coupon, price and duration are hidden, and
            // a tap opens Play Store subscriptions instead of buying.
            SPONSOR_BUTTON_STATE.SPONSORSHIP_CANCELLATION -> {
                requireView().button_sponsor.apply {
                    background = drawable(R.drawable.payout_button_border)
                    text = buttonText
                    setTextColor(color(R.color.dark_mode_blue))
                    enable()
                }
                requireView().coupon_wrapper.gone()
                requireView().sponsor_rumblr.gone()
                requireView().sponsor_duration.gone()
            }
        }
    }

    /**
     * Builds a Play Store subscriptions address from the channel's current sponsorship product id
     * and the app package. If no app can handle the view intent, a snack is shown instead.
     */
    private fun openPlaystorePurchasesPage() {
        try {
            val playStoreUri = "https://play.google.com/store/account/subscriptions?sku=${sourceChannel?.context?.sponsorship?.subscriptionProductId}&package=${SystemUtils.packageName}"
            Timber.d("openPlaystorePurchasesPage opening $playStoreUri")
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri)))
        } catch (e: ActivityNotFoundException) {
            showSnack(R.string.error_opening_play_store)
            e.printStackTrace()
        }
    }

    /**
     * Billing is set up here, before the view exists, so setUpSponsorshipScreen can use the helper
     * in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        purchaseListener = object : PurchasesUpdatedListener {
            override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
                Timber.d("onPurchasesUpdated")
                when {
                    // Only the first purchase is used when several are returned. An OK code with a
                    // null or empty list falls through to the last branch and just re-enables the
                    // button.
                    billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null && !purchaseList.isEmpty() -> {
                        sponsorChannel(purchaseList.first()!!)
                    }
                    // Cancelled and failed purchases both return the button to ENABLED, so the
                    // user can try again.
                    billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                        setSponsorButtonState(SPONSOR_BUTTON_STATE.ENABLED)
                        Timber.d("onPurchasesUpdated user cancelled transaction")
                    }
                    else -> {
                        setSponsorButtonState(SPONSOR_BUTTON_STATE.ENABLED)
                        Timber.d("onPurchasesUpdated error ${billingResult.responseCode}")
                    }
                }
            }
        }
        // The helper is built around this listener, which is why the listener must be assigned
        // first.
        rizzleBillingHelper = RizzleBillingHelper(purchaseListener!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_channel_bundle, container, false)
    }

    override fun onDestroyView() {
        // Drops the listener and clears and releases the billing helper together with the view.
        purchaseListener = null
        rizzleBillingHelper?.clear()
        rizzleBillingHelper = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing inputs end the flow with RESULT_CANCELED before any view is set up.
        if (!sanityCheck()) {
            Timber.d("insufficient data for this screen")
            (activity as? PurchaseFlowActivity)?.finishWithResult(Activity.RESULT_CANCELED)
        } else {
            initializeViews()
            // Cancellation mode needs no product info, so it is marked LOADED at once. Purchase
            // mode stays LOADING until the product fetch finishes.
            if (isSponsorshipCancellation) {
                setSponsorButtonState(SPONSOR_BUTTON_STATE.SPONSORSHIP_CANCELLATION)
                setUIState(UI_STATE.LOADED)
            } else {
                setUpSponsorshipScreen()
            }
        }
    }
}
