/*
 * Logs a fixed info line for a like response, whatever the response holds.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.models.responseModels.BooleanResponse

object LikeSuccessLogger : (BooleanResponse) -> Unit {
    override fun invoke(response: BooleanResponse) {
        Logger.instance.info("Like successfully")
    }
}
