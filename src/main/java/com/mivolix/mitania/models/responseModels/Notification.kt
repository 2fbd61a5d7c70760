/*
 * Models one notification with its actions, flags, image lists, text and timestamp; isNew and
 * isSent are var, so callers can change them after parsing.
 */
package com.mivolix.mitania.models.responseModels

import com.google.gson.JsonObject
import com.app.resources.getGson
import com.nexus.math.addJsonString
import java.util.ArrayList

data class Notification (
    val id : String ,
    val imageAction : Action?,
    var isNew : Boolean?,
    var isSent : Boolean?,
    val isImportant:Boolean?,
    val buttonAction : Action?,
    val linkAction : Action?,
    val images : ArrayList<Image>,
    val secondaryImages : ArrayList<SecondaryImage>,
    val text : ArrayList<TextInput>,
    val timestamp : String?,
    val type : String?
) {
    companion object {
        /**
         * Builds a JSON object with only id "dummy" and parses it through getGson, so every other
         * field takes whatever that Gson sets for a missing key.
         */
        fun getDummyModel(): Notification {
            val json = JsonObject().addJsonString("id", "dummy")
            return getGson().fromJson(json, Notification::class.java)
        }
    }
}
