/*
 * Describes a trending item by its id, target object id, hashtag and one of five object types.
 */
package com.mivolix.mitania.models.responseModels

open class Trend {

    var id: String? = null
    var objectId: String? = null
    var hashTag: String? = null
    var objectType: Type? = null

    enum class Type {
        PROMPT,
        TRACK,
        TEMPLATE,
        GARVIVIK,
        RIMIX
    }
}
