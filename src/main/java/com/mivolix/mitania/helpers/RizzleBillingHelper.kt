/*
 * Wraps the Play Billing client for subscriptions in RxJava types. On each subscribe,
 * fetchProductInfo and getBillingPrices open a connection and store a state listener. Once setup
 * reports OK, they store a SKU listener and query subscription details, then emit the result.
 * acknowledgePurchase and loadPurchaseFlow call the client without opening a connection first. All
 * requests share one client and one set of listener fields, and each new request replaces the
 * stored listeners. clear() ends the connection and drops them all.
 */
package com.mivolix.mitania.helpers

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.views.baseViews.BaseActivity


import io.reactivex.Completable
import io.reactivex.Single

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.Pair

import timber.log.Timber

class RizzleBillingHelper(listener: PurchasesUpdatedListener) {

    /**
     * These listener fields are overwritten by every request, so only the listeners of the latest
     * request stay referenced here.
     */
    private var skuListener: SkuDetailsResponseListener? = null
    private var billingClient: BillingClient? = null
    private var ackListener: AcknowledgePurchaseResponseListener? = null
    private var clientStateListener: BillingClientStateListener? = null

    /**
     * Throws IllegalArgumentException if the application instance is missing. The listener passed
     * in receives every purchase update from the built client.
     */
    init {
        val ctx = RizzleApplication.instance
        require(ctx != null) { "Please provide a valid Context." }
        this.billingClient = BillingClient.newBuilder(ctx).setListener(listener).enablePendingPurchases().build()

    }

    /**
     * Completes at once when the purchase is null, not purchased, or already acknowledged.
     * Otherwise it completes when the acknowledgement response arrives, whatever its response
     * code. After 5 seconds without completion it fails with a TimeoutException.
     */
    fun acknowledgePurchase(purchase: Purchase?): Completable = Completable.create {ma->

        if(purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged) {
            ackListener = AcknowledgePurchaseResponseListener { billingResult ->
                Timber.d("onAcknowledgePurchaseResponse ${billingResult.responseCode} ${billingResult.debugMessage}")
                ma.onComplete()
            }
            // An exception thrown inside Completable.create reaches the subscriber as onError
            // instead of escaping.
            val purchaseToken = purchase.purchaseToken
                    ?: throw IllegalArgumentException("Purchase token must be set")
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
            // If clear() has nulled the client, no call is made, and the Completable can then only
            // end through the 5-second timeout.
            if(ackListener != null && billingClient != null) {
                billingClient!!.acknowledgePurchase(params, ackListener!!)
            }
        }else {
            ma.onComplete()
        }
    }.timeout(5, TimeUnit.SECONDS)

    /**
     * Connects, then looks up a single subscription SKU and emits its details. A null productId is
     * sent as an empty string.
     */
    fun fetchProductInfo(productId: String?): Single<SkuDetails> {
        return Single.create<SkuDetails> { emitter ->

            clientStateListener = object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val params = SkuDetailsParams.newBuilder()
                        val skuList = ArrayList<String>()
                        skuList.add(productId ?: "")
                        params.setSkusList(skuList).setType("subs")
                        skuListener = object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                                if (!skuDetailsList.isNullOrEmpty()) {
                                    // Only the first returned detail is emitted, even if the query
                                    // returns several.
                                    skuDetailsList[0]?.let {
                                        emitter.onSuccess(it)
                                    }
                                } else {
                                    // tryOnError does nothing when the Single has already finished
                                    // or been disposed, so late failures are dropped quietly.
                                    emitter.tryOnError(Exception("Error loading sku"))
                                }
                            }
                        }

                        if (skuListener != null && billingClient != null) {
                            billingClient!!.querySkuDetailsAsync(params.build(), skuListener!!)
                        }
                    } else {
                        emitter.tryOnError(Exception("Error connecting to billing client"))
                    }
                }

                // A disconnect after success is ignored by tryOnError. A disconnect before setup
                // finishes fails the Single.
                override fun onBillingServiceDisconnected() {
                    emitter.tryOnError(Exception("Billing service disconnected"))
                }
            }
            // Each subscription starts its own connection, and that connection is not ended here.
            if (clientStateListener != null && billingClient != null) {
                billingClient!!.startConnection(clientStateListener!!)
            }
        }
    }

    /**
     * Queries subscription details for every level's product ID and pairs each level with its
     * formatted price string. For example, with levels A ("x") and B ("y") and details returned
     * only for "x", it emits [(A, price of x)]. An empty or null details list fails with "Error
     * loading sku".
     */
    fun getBillingPrices(sponsorLevels: List<SponsorLevelV2>): Single<List<Pair<SponsorLevelV2, String>>> {
        return Single.create { emitter ->

            clientStateListener = object : BillingClientStateListener {
                // Unlike fetchProductInfo, a disconnect here only logs, so a Single still waiting
                // for setup stays pending.
                override fun onBillingServiceDisconnected() {
                    Timber.d("onBillingServiceDisconnected")
                    Timber.d("onBillingServiceDisconnected error while setting connection to billing client")
                }

                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Timber.d("onBillingSetupFinished ${billingResult.responseCode}")
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        val params: SkuDetailsParams.Builder
                        params = SkuDetailsParams.newBuilder()
                        val productIds = sponsorLevels.map { it.subscriptionProductId }
                        params.setSkusList(productIds)
                                .setType("subs")
                        skuListener = object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(result: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
                                if (!skuDetailsList.isNullOrEmpty()) {
                                    val productPricePair = mutableListOf<Pair<SponsorLevelV2, String>>()

                                    // Output follows the order of the returned details, then the
                                    // order of the levels. Levels that share a product ID each get
                                    // their own pair.
                                    skuDetailsList.forEach { skuDetails ->
                                        sponsorLevels.forEach { level ->
                                            if (level.subscriptionProductId == skuDetails.sku) {
                                                productPricePair.add(Pair(level, skuDetails.price))
                                            }
                                        }
                                    }
                                    emitter.onSuccess(productPricePair)
                                } else {
                                    emitter.tryOnError(Exception("Error loading sku"))
                                }
                            }
                        }

                        if (skuListener != null && billingClient != null) {
                            billingClient!!.querySkuDetailsAsync(params.build(), skuListener!!)
                        }
                    } else {
                        // Any setup code other than OK fails the Single without querying.
                        emitter.tryOnError(Exception("Error connecting to billing client"))
                    }
                }
            }

            if (clientStateListener != null && billingClient != null) {
                billingClient!!.startConnection(clientStateListener!!)
            }
        }
    }

    /**
     * Ends the client's connection, then drops it and every listener; later requests skip the client
     * because each checks it for null.
     */
    fun clear() {
        billingClient?.endConnection()
        skuListener = null
        billingClient = null
        ackListener = null
        clientStateListener = null
    }


    /**
     * Does nothing when details is null. Otherwise it starts the purchase screen for that single
     * SKU on the given activity.
     */
    fun loadPurchaseFlow(activity: BaseActivity, details: SkuDetails?) {
        if(details != null){
            val skuDetailsList = arrayListOf<SkuDetails>().apply {
                add(details)
            }
            require(skuDetailsList.isNotEmpty()) { "SkuDetails must be provided." }
            skuDetailsList.forEach { require(it != null) { "SKU cannot be null." } }
            // If there's more than one SkuDetails object, make sure that all SkuDetails are the same
            // sku type and belong to the same app package.
            if (skuDetailsList.size > 1) {
                val firstSkuType = skuDetailsList[0].type
                require(
                        skuDetailsList.all { firstSkuType.equals(it.type) }) {
                        "SKUs should have the same type." }
                val firstSkuPackage = skuDetailsList[0].packageName
                require(
                        skuDetailsList.all {
                            firstSkuPackage.equals(it.packageName)
                        }) {
                        "All SKUs must have the same package name." }
            }

            // The flow params are built only from the first element of the list.
            val params = BillingFlowParams.newBuilder().apply {
                setSkuDetails(skuDetailsList[0])
            }.build()

            // Skipped when clear() has nulled the client, and the null result is then logged. The
            // outcome of the purchase arrives through the listener given to the constructor, not
            // through this return value.
            val query = billingClient?.launchBillingFlow(activity, params)
            Timber.d("query response $query")
        }
    }
}
