/*
 * Wraps the list of track categories, which stays null when not set.
 */
package com.mivolix.mitania.models.responseModels

class TrackCategoriesResponse {
    var categories: List<TrackCategory>? = null
}
