/*
 * Wraps an optional list of Item values, null when none are given.
 */
package com.mivolix.mitania.models.responseModels

data class YoutubeDataModel(
    val items: List<Item>? = null
)
