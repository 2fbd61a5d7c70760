package com.mivolix.mitania.helpers

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.SponsorLevelV2
import com.mivolix.mitania.views.baseViews.BaseActivity

import g.b.a.a.b
import g.b.a.a.c
import g.b.a.a.d_2
import g.b.a.a.e_2
import g.b.a.a.f_2
import g.b.a.a.g_2
import g.b.a.a.h_2
import g.b.a.a.i_2
import g.b.a.a.j_2

import h.d.a
import h.d.u

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.Pair

import timber.log.Timber

/**
 * The listener is passed straight to the client built in init.
 */
class RizzleBillingHelper(listener: h_2) {

    private var skuListener: j_2? = null
    private var billingClient: c? = null
    private var ackListener: b? = null
    private var clientStateListener: e_2? = null

    init {
        val ctx = RizzleApplication.instance
        // Construction fails with IllegalArgumentException if the application instance is not yet
        // set.
        require(ctx != null) { "Please provide a valid Context." }
        this.billingClient = d_2(null, ctx, listener)

    }

    /**
     * Completes at once when there is nothing to acknowledge: null, not purchased, or already
     * acknowledged. A failing response code still completes and is only logged. Waiting longer
     * than 5 seconds ends with a timeout.
     */
    fun acknowledgePurchase(purchase: Purchase?): a = a.create {ma->

        if(purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged) {
            ackListener = b { billingResult ->
                Timber.d("onAcknowledgePurchaseResponse ${billingResult.responseCode} ${billingResult.debugMessage}")
                ma.onComplete()
            }
            val purchaseToken = purchase.purchaseToken
                    ?: throw IllegalArgumentException("Purchase token must be set")
            val params = g.b.a.a.a.newBuilder().setPurchaseToken(purchaseToken).build()
            // billingClient is null after clear(), and then no call is made.
            if(ackListener != null && billingClient != null) {
                billingClient!!.a(params, ackListener!!)
            }
        }else {
            ma.onComplete()
        }
    }.timeout(5, TimeUnit.SECONDS)

    fun fetchProductInfo(productId: String?): u<SkuDetails> {
        return u.create<SkuDetails> { emitter ->

            clientStateListener = object : e_2 {
                override fun onBillingSetupFinished(billingResult: g_2) {
                    if (billingResult.responseCode == c.BillingResponseCode.OK) {
                        val params = i_2.newBuilder()
                        val skuList = ArrayList<String>()
                        skuList.add(productId ?: "")
                        params.setSkusList(skuList).setType("subs")
                        skuListener = object : j_2 {
                            override fun onSkuDetailsResponse(result: g_2, skuDetailsList: MutableList<SkuDetails>?) {
                                // Only the first returned detail is emitted; a null or empty list
                                // is an error.
                                if (!skuDetailsList.isNullOrEmpty()) {
                                    skuDetailsList[0]?.let {
                                        emitter.onSuccess(it)
                                    }
                                } else {
                                    emitter.tryOnError(Exception("Error loading sku"))
                                }
                            }
                        }

                        if (skuListener != null && billingClient != null) {
                            billingClient!!.d(params.build(), skuListener!!)
                        }
                    } else {
                        emitter.tryOnError(Exception("Error connecting to billing client"))
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect fails this request.
                    emitter.tryOnError(Exception("Billing service disconnected"))
                }
            }
            if (clientStateListener != null && billingClient != null) {
                billingClient!!.e(clientStateListener!!)
            }
        }
    }

    fun getBillingPrices(sponsorLevels: List<SponsorLevelV2>): u<List<Pair<SponsorLevelV2, String>>> {
        return u.create { emitter ->

            clientStateListener = object : e_2 {
                // Here a disconnect is only logged; it does not fail the emitter.
                override fun onBillingServiceDisconnected() {
                    Timber.d("onBillingServiceDisconnected")
                    Timber.d("onBillingServiceDisconnected error while setting connection to billing client")
                }

                override fun onBillingSetupFinished(billingResult: g_2) {
                    Timber.d("onBillingSetupFinished ${billingResult.responseCode}")
                    if (billingResult.responseCode == c.BillingResponseCode.OK) {
                        val params: i_2.Builder
                        params = i_2.newBuilder()
                        val productIds = sponsorLevels.map { it.subscriptionProductId }
                        params.setSkusList(productIds)
                                .setType("subs")
                        skuListener = object : j_2 {
                            override fun onSkuDetailsResponse(result: g_2, skuDetailsList: MutableList<SkuDetails>?) {
                                if (!skuDetailsList.isNullOrEmpty()) {
                                    val productPricePair = mutableListOf<Pair<SponsorLevelV2, String>>()

                                    // Pairs each returned detail with every level sharing its
                                    // product id, in the returned order; levels without a returned
                                    // detail are left out. Example: levels A, B, C with only A and
                                    // C returned gives [(A, priceA), (C, priceC)].
                                    skuDetailsList.forEach { skuDetails ->
                                        sponsorLevels.forEach { level ->
                                            if (level.subscriptionProductId == skuDetails.sku) {
                                                productPricePair.add(Pair(level, skuDetails.price))
                                            }
                                        }
                                    }
                                    // Emitted as success even when no returned id matches a level,
                                    // giving an empty list.
                                    emitter.onSuccess(productPricePair)
                                } else {
                                    emitter.tryOnError(Exception("Error loading sku"))
                                }
                            }
                        }

                        if (skuListener != null && billingClient != null) {
                            billingClient!!.d(params.build(), skuListener!!)
                        }
                    } else {
                        emitter.tryOnError(Exception("Error connecting to billing client"))
                    }
                }
            }

            if (clientStateListener != null && billingClient != null) {
                billingClient!!.e(clientStateListener!!)
            }
        }
    }

    /**
     * Calls b() on the client, then drops it and every listener; later requests skip the client
     * because each checks it for null.
     */
    fun clear() {
        billingClient?.b()
        skuListener = null
        billingClient = null
        ackListener = null
        clientStateListener = null
    }


    fun loadPurchaseFlow(activity: BaseActivity, details: SkuDetails?) {
        // A null details does nothing.
        if(details != null){
            val skuDetailsList = arrayListOf<SkuDetails>().apply {
                add(details)
            }
            require(skuDetailsList.isNotEmpty()) { "SkuDetails must be provided." }
            skuDetailsList.forEach { require(it != null) { "SKU cannot be null." } }
            // If there's more than one SkuDetails object, make sure that all SkuDetails are the same
            // sku type and belong to the same app package.
            if (skuDetailsList.size > 1) {
                val firstSkuType = skuDetailsList[0].c()
                require(
                        skuDetailsList.all { firstSkuType.equals(it.c()) }) {
                        "SKUs should have the same type." }
                val firstSkuPackage = skuDetailsList[0].d()
                require(
                        skuDetailsList.all {
                            firstSkuPackage.equals(it.d())
                        }) {
                        "All SKUs must have the same package name." }
            }

            val params = f_2.newBuilder().apply {
                setSkuDetails(skuDetailsList[0])
            }.build()

            // The result is only logged and nothing is returned to the caller.
            val query = billingClient?.c(activity, params)
            Timber.d("query response $query")
        }
    }
}
