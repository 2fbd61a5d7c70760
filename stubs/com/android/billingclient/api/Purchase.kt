// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store:
// a purchase (none is ever made here).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    val purchaseToken: String? get() = json.optString("purchaseToken", json.optString("token")).ifEmpty { null }

    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    val orderId: String? get() = json.optString("orderId").ifEmpty { null }
}
