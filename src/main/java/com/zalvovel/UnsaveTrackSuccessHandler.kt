package com.zalvovel

/**
 * Success callback for unsaving a track. The response is ignored.
 */
object UnsaveTrackSuccessHandler: (String) -> Unit {
    override fun invoke(response: String) {

    }

}
