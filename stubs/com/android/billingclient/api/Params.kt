// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store:
// the request parameter objects.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String?>, val skuType: String) {
    class Builder {
        private var skus: List<String?> = emptyList()
        private var type = ""

        fun setSkusList(skus: List<String?>): Builder = apply { this.skus = ArrayList(skus) }

        fun setType(type: String): Builder = apply { this.type = type }

        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails?) {
    class Builder {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(details: SkuDetails): Builder = apply { skuDetails = details }

        fun build() = BillingFlowParams(skuDetails)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token: String? = null

        fun setPurchaseToken(token: String): Builder = apply { this.token = token }

        fun build() = AcknowledgePurchaseParams(requireNotNull(token) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
