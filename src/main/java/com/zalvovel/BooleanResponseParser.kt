/*
 * Parses a JSON string into a BooleanResponseWithMessage with the Gson from getGson, so it can be
 * handed straight to an Rx map.
 */
package com.zalvovel

import com.app.resources.getGson
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage

object BooleanResponseParser: (String) -> BooleanResponseWithMessage {

    override fun invoke(it: String): BooleanResponseWithMessage {
        return getGson().fromJson(it, BooleanResponseWithMessage::class.java)
    }

}
