/*
 * Stores a consumer and a wrapper so that a later no-argument call passes that wrapper to the
 * consumer's b.
 */
package com.dordavel

import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper

class GarvivikPlusApplyAction(private val consumer: com.sp.s<GarvivikPlusEffectWrapper>, private val wrapper: GarvivikPlusEffectWrapper) : () -> Unit {
    override fun invoke() { consumer.b(wrapper) }
}
