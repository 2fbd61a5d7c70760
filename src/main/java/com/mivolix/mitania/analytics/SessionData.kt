/*
 * Mutable holder of three optional Gson objects, event, session and me, each null unless set.
 */
package com.mivolix.mitania.analytics

import com.google.gson.JsonObject

class SessionData(
    var event: JsonObject? = null,
    var session: JsonObject? = null,
    var me: JsonObject? = null
)
