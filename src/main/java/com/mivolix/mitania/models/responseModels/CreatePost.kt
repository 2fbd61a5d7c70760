/*
 * Holds the posts returned after creating a post, plus a raw JSON context string from which
 * milestone flags and per-kind post counts are read. Each getter parses context again on every
 * access, so reading several values parses it several times. A null context yields false or 0.
 */
package com.mivolix.mitania.models.responseModels

import org.json.JSONObject

data class CreatePost(
        val posts: List<ForYouFeed>?,
        val context: String?) {


    /**
     * optBoolean gives false when the key is absent or not convertible, but a malformed context
     * string makes the JSONObject constructor throw JSONException rather than fall back to false.
     */
    val isFirstTitanPost: Boolean
        get() = context?.let {
            JSONObject(it).optBoolean("isFirstTitanPost")
        } ?: false

    val isFirstTemplatePost: Boolean
        get() = context?.let {
            JSONObject(it).optBoolean("isFirstTemplatePost")
        } ?: false

    val isFirstRemixPost: Boolean
        get() = context?.let {
            JSONObject(it).optBoolean("isFirstRemixPost")
        } ?: false

    val isFirstGarvivikPost: Boolean
        get() = context?.let {
            JSONObject(it).optBoolean("isFirstGarvivikPost")
        } ?: false

    val isFirstBountyPost: Boolean
        get() = context?.let {
            JSONObject(it).optBoolean("isFirstBountyPost")
        } ?: false

    /**
     * optInt gives 0 for a missing key and truncates numeric values, so 3.9 or "3.9" becomes 3.
     */
    val templatePostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("templatePostCount")
        } ?: 0

    val remixPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("remixPostCount")
        } ?: 0

    val transitionsPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("transitionsPostCount")
        } ?: 0

    val titanPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("titanPostCount")
        } ?: 0
    val garvivikPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("garvivikPostCount")
        } ?: 0

    val garvivikPlusPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("garvivikPlusPostCount")
        } ?: 0

    val loopPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("loopPostCount")
        } ?: 0

    val motionTrackPostCount: Int
        get() = context?.let {
            JSONObject(it).optInt("motionTrackPostCount")
        } ?: 0
        
    val postCount: Int
        get() = context?.let {
            JSONObject(it).optInt("postCount")
        } ?: 0
}
