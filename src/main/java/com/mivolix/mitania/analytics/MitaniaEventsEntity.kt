/*
 * Realm-stored object holding an ordered list of event strings.
 */
package com.mivolix.mitania.analytics

import io.realm.RealmList
import io.realm.RealmObject

open class MitaniaEventsEntity : RealmObject() {
    var eventList: RealmList<String> = RealmList()
}
