/*
 * Extension functions that wrap a RizzleEvent in a RizzleBaseEvent and hand it to
 * RizzleAnalytics.logRizzleEvent. Each overload chooses the matching RizzleBaseEvent constructor
 * from the arguments it receives. Some helpers add data to a bundle first: feed ids, the profile's
 * verified flag, or a draft count read on the io scheduler.
 */
package com.mivolix.mitania.analytics

import android.os.Bundle
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getDraftsCount
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

fun RizzleEvent.log(bundle: Bundle? = null) {
    RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(this, bundle))
}

fun RizzleEvent.log(channel: Channel, bundle: Bundle? = null) {
    RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(this, channel, bundle))
}

fun RizzleEvent.log(
    type: String?,
    notification: JsonObject? = null,
    bundle: Bundle? = null
) {
    RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(this, type, notification, bundle))
}

fun RizzleEvent.logFeedEvent(feed: ForYouFeed?, bundle: Bundle? = null) {
    // When the caller passes a bundle, that bundle is changed in place and any existing keys with
    // these names are overwritten.
    val eventBundle = bundle ?: Bundle()
    // A null feed stores null for all three keys.
    eventBundle.putString("post_id", feed?.id)
    eventBundle.putString("track_id", feed?.musicTrack?.id)
    eventBundle.putString("content_type", feed?.type)
    return log(eventBundle)
}

// Reads the draft count on the io scheduler, then logs it; errors are ignored
fun RizzleEvent.logWithDraftCount() {
    Completable.fromAction {
        Bundle().run {
            // use closes the realm once the count has been read.
            putLong("count", realm().use { it.getDraftsCount() })
            log(this)
        }
    }.subscribeOn(Schedulers.io())
        .subscribe({ }, { })
}

fun RizzleEvent.logProfileEvent(bundle: Bundle? = null) {
    val eventBundle = bundle ?: Bundle()
    // When there is no current user, the profile counts as not verified.
    eventBundle.putBoolean("verified_creator", UserManager.getCurrentUser()?.isVerified ?: false)
    return log(eventBundle)
}

const val APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT"
fun RizzleEvent.logOnce(bundle: Bundle? = null) {
    if (!this.isEventLogged()) {
        log(bundle)
        markLoggedInPref()
    }
}
