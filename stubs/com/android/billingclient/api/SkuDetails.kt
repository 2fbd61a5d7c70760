// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store:
// product details (the Play Store never returns any here).
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val price: String get() = json.optString("price")
    val title: String get() = json.optString("title")
    val description: String get() = json.optString("description")
    val packageName: String get() = json.optString("packageName")
}
