/*
 * Realm-stored context that Journey reads for participation and eligibility checks.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class JourneyContext : RealmObject() {
    var channelId: String? = null
    var isContestEligible: Boolean? = null
}
