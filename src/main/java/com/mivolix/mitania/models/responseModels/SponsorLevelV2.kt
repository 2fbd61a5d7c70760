package com.mivolix.mitania.models.responseModels

data class SponsorLevelV2(
        val premiumLevel: ChannelPremiumLevel? = null,
        val freeChannelCount: Int? = null,//No of Free Channels in this Premium level
        val isValid: Boolean? = null,
        val subscriptionProductId: String? = null,
        val duration: String? = null,
        var price: String? = null,
        val couponAvailable: Boolean? = null,//Boolean Field for checking if coupon is available
        val couponDuration: String? = null
) {
    // True when a premium level is set
    fun isValid(): Boolean {
        return premiumLevel != null
    }
}
