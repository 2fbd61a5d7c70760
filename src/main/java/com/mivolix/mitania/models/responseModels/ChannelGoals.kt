/*
 * Stores in Realm a channel id together with that channel's list of ChannelGoal records.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmList
import io.realm.RealmObject

open class ChannelGoals : RealmObject() {
    var channelId: String = ""

    var goals: RealmList<ChannelGoal>? = null
}
