/*
 * Realm-stored sponsorship record holding its status, level, expiry, mode and pricing as nullable
 * strings or flags.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class Sponsorship : RealmObject() {
    var isSponsored: Boolean? = null
    var expireTime: String? = null
    var id: String? = ""
    var premiumLevel: String? = null
    var status: String? = null
    private var couponAvailable: Boolean = false
    var duration: String? = null
    private var price: String? = null
    var subscriptionProductId: String? = null
    var subscriptionMode: String? = null

    /**
     * The private price and coupon flag are only read here, in this colon-joined text.
     */
    override fun toString(): String {
        return "$id : $duration : $price : $couponAvailable"
    }
}
