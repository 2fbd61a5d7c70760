/*
 * Logs a fixed info line for an unlike response, whatever the response holds.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.models.responseModels.BooleanResponse

object UnlikeSuccessLogger: (BooleanResponse) -> Unit {
    override fun invoke(response: BooleanResponse) {
        Logger.instance.info("UnLike successfully")
    }
}
