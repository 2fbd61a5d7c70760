/*
 * Holds a post count and a view count display string, both of which may be null.
 */
package com.mivolix.mitania.models.responseModels

open class TransitionsMeta {

    var postCount: Long? = null
    var viewCountDisplay: String? = null
}
