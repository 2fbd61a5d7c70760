package com.dordavel

import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper

/**
 * Same shape as GarvivikPlusApplyAction; the consumer it is built with decides the outcome.
 */
class GarvivikPlusRemoveAction(private val consumer: com.sp.s<GarvivikPlusEffectWrapper>, private val wrapper: GarvivikPlusEffectWrapper) : () -> Unit {
    override fun invoke() { consumer.b(wrapper) }
}
