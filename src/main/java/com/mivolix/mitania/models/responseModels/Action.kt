/*
 * Holds an action's type and payload and parses the payload's data string as JSON to pull out post
 * ids.
 */
package com.mivolix.mitania.models.responseModels

import org.json.JSONArray
import org.json.JSONObject

data class Action(
    val type: String?,
    val payload: Payload?) {
    fun getJsonData(): JSONObject? {
        return try {
            JSONObject(payload?.data ?: "")
        } catch (e: Exception) {
            null
        }
    }

    fun getPostIds(): ArrayList<String> {
        val idsList = arrayListOf<String>()
        with(getJsonData()){
            if (this != null && this.has("postIds")) {
                // postIds is read as a string and then parsed again, so a JSON array works here.
                val ids = JSONArray(optString("postIds"))
                for (i in 0 until ids.length()) {
                    idsList.add(ids.optString(i))
                }
            } else {
                // If the data has no postIds key or can't be parsed, the list holds just the
                // payload id, or an empty string when that is missing.
                idsList.add(payload?.id ?: "")
            }
        }
        return idsList
    }
}
