// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store:
// no Play Store is reachable, so every call answers BILLING_UNAVAILABLE (nothing can be bought,
// the user stays unpaid). Listeners are called on the main thread, as the real client does.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

abstract class BillingClient {

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    abstract fun isReady(): Boolean

    abstract fun startConnection(listener: BillingClientStateListener)

    abstract fun endConnection()

    abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)

    abstract fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult

    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient {
            val purchasesListener = requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            return UnavailableBillingClient(context.applicationContext ?: context, purchasesListener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

private class UnavailableBillingClient(
    private val context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener
) : BillingClient() {
    private val main = Handler(Looper.getMainLooper())
    private val unavailable = BillingResult.newBuilder()
        .setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
        .setDebugMessage("Google Play Billing is not available on this device")
        .build()

    override fun isReady(): Boolean = false

    override fun startConnection(listener: BillingClientStateListener) {
        main.post { listener.onBillingSetupFinished(unavailable) }
    }

    override fun endConnection() {}

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        main.post { listener.onSkuDetailsResponse(unavailable, null) }
    }

    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post { purchasesUpdatedListener.onPurchasesUpdated(unavailable, null) }
        return unavailable
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        main.post { listener.onAcknowledgePurchaseResponse(unavailable) }
    }
}
