/*
 * Extensions that route ThirdPartyEvent and UserProperty calls to ThirdPartyAnalytics, adding
 * once-only gating through each type's stored logged flag.
 */
package com.mivolix.mitania.analytics

import android.os.Bundle

import timber.log.Timber

fun ThirdPartyEvent.log(bundle: Bundle? = null) = ThirdPartyAnalytics.log(this, bundle)

/**
 * Null values are dropped silently; one-time properties are sent only until markPropertyLogged
 * records them.
 */
fun UserProperty.set(value: Any?) {
    value?.let {
        if(isOneTime) {
            if(isPropertyLogged.not()) {
                ThirdPartyAnalytics.logUserProperty(this, value)
                markPropertyLogged()
            } else {
                Timber.tag("THIRD_PARTY_ANALYTICS").d("$value: Property is logged already, skipping")
            }
        } else {
            ThirdPartyAnalytics.logUserProperty(this, value)
        }
    }
}

/**
 * The flag is marked only after logging, so repeat calls send nothing.
 */
fun ThirdPartyEvent.logOnce(bundle: Bundle? = null) {
    if(!isEventLogged) {
        log(bundle)
        markLoggedInPref()
    }
}
