/*
 * Success callback for saving a track. The response is ignored.
 */
package com.zalvovel

object SaveTrackSuccessHandler: (String) -> Unit {

    override fun invoke(response: String) {

    }

}
