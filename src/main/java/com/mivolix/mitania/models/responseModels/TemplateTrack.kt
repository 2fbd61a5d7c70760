/*
 * Plain track details that Realm does not store, with optional start and end times and a trimmed
 * local path.
 */
package com.mivolix.mitania.models.responseModels

open class TemplateTrack {
    var startTime: Int? = null
    var endTime:Int? = null
    var trackUrl: String? = null
    var trackName : String? = null
    var id : String = ""
    var trimmedLocalPath: String? = null
}
