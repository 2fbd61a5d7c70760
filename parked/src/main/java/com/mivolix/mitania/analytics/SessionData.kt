package com.mivolix.mitania.analytics

import com.xg.m

/**
 * All three fields default to null and stay mutable after construction.
 */
class SessionData(
    var event: m? = null,
    var session: m? = null,
    var me: m? = null
)
