package com.mivolix.mitania.analytics

import com.melvonia.model.i2
import com.melvonia.model.s2

/**
 * eventList starts as an empty list of event strings.
 */
open class MitaniaEventsEntity : s2() {
    var eventList: i2<String> = i2()
}
