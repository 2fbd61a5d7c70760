/*
 * Logs a fixed info line for a view-post response, whatever the response holds.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.models.responseModels.BooleanResponse

object ViewPostSuccessLogger: (BooleanResponse) -> Unit {
    override fun invoke(response: BooleanResponse) {
        Logger.instance.info("ViewPost successfully")
    }
}
