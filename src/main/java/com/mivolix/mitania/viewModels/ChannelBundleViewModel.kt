/*
 * Wraps the channel bundle repository's sponsor, buy-intent and coupon calls and parses each raw
 * response with the shared gson into a typed Single for the UI. Each call is independent and holds
 * no state between calls. skuDetails is a plain slot that callers can set and read.
 */
package com.mivolix.mitania.viewModels

import com.android.billingclient.api.SkuDetails
import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelBundleRepo
import com.mivolix.mitania.models.requestModels.SponsorChannelRequest
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.CouponVerifyResponseV2

import io.reactivex.Single

class ChannelBundleViewModel : BaseViewModel() {
    private val repo = ChannelBundleRepo()
    var skuDetails: SkuDetails? = null

    /**
     * Clears the repository only after the base ViewModel has done its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun sponsorChannel(request: SponsorChannelRequest): Single<BooleanResponseWithMessage> {
        return repo.sponsorChannel(request)
            .retry(5)
            .map{
                gson.fromJson(it,BooleanResponseWithMessage::class.java)
            }
    }

    fun sponsorChannelIntent(request: SponsorChannelRequest): Single<BooleanResponseWithMessage>{
        return repo.sponsorChannelIntent(request)
            .flatMap {
                val resp = gson.fromJson(it, BooleanResponseWithMessage::class.java)
                // A null parse result and a false or missing success flag both become an error, so
                // subscribers get onSuccess only for a confirmed success.
                if (resp?.success == true) Single.just(resp)
                else Single.error(java.lang.Exception("Error saving buy intent"))
            }
    }

    fun verifyCouponCode(code: String, orderId: String?, level: ChannelPremiumLevel?): Single<CouponVerifyResponseV2> {
        // The level is sent in its string form. A null level becomes the text "null", since
        // Kotlin's toString on a nullable receiver returns that.
        return repo.verifyCoupon(code, orderId, level.toString()).map {
            gson.fromJson(it, CouponVerifyResponseV2::class.java)
        }
    }
}
