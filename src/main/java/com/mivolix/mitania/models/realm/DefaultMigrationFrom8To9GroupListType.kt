/*
 * A Gson TypeToken subclass that keeps the generic type List<RizzleBaseEvent>.
 */
package com.mivolix.mitania.models.realm

import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.analytics.RizzleBaseEvent

class DefaultMigrationFrom8To9GroupListType : TypeToken<List<RizzleBaseEvent>>()
