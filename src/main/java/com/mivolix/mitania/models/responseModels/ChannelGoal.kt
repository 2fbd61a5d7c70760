/*
 * Stores one channel goal in Realm, with its display texts, emoji, link and counts of goals,
 * posts, rejections and streak. Every field is nullable and starts as null.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject

open class ChannelGoal : RealmObject() {
    var id: String? = null

    var primaryText: String? = null

    var secondaryText: String? = null

    var actionText: String? = null

    var emoji: String? = null

    var goalCount: Int? = null

    var postCount: Int? = null

    var rejectedCount: Int? = null

    var streakCount: Int? = null

    var statusText: String? = null

    var url: String? = null
}
