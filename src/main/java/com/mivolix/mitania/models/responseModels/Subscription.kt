/*
 * Realm-stored model that is open because Realm subclasses its model classes; id starts as an
 * empty string rather than null.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class Subscription : RealmObject() {
    var amount: Int? = null

    var duration: Int? = null

    var id: String? = ""

    var name: String? = null

    var order: Int? = null

    var subscriptionProductId: String? = null
}
