/*
 * Success callback for a promo view that ignores the response and only logs a warning.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.models.responseModels.BooleanResponse

object PromoViewCallback : (BooleanResponse?) -> Unit {
    override fun invoke(
        it: BooleanResponse?
    ) {
        Logger.w("ViewPromo successfully")
    }
}
