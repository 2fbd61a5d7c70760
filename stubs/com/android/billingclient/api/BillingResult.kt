// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store:
// the result of a billing call.
package com.android.billingclient.api

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder {
        private var responseCode = BillingClient.BillingResponseCode.OK
        private var debugMessage = ""

        fun setResponseCode(code: Int): Builder = apply { responseCode = code }

        fun setDebugMessage(message: String): Builder = apply { debugMessage = message }

        fun build() = BillingResult(responseCode, debugMessage)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
