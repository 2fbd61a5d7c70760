/*
 * Returns the total time shift that TIME filters add before a timestamp. For each filter, it takes
 * the part of the filter's span that lies before the timestamp and multiplies it by (1/speed − 1).
 * For example, a filter from 1000 to 3000 at speed 2 with timestamp 2000 gives 1000 × (0.5 − 1) =
 * −500. If the list is null, the result is 0.
 */
package com.nexus.math

import com.mivolix.mitania.models.dataModels.RenderFilter

class RenderFilterHelper {
    companion object TimeFilterCalculator
    {
        fun calculateSpeedAdjustment(filters:List<RenderFilter>?,timestamp: Long):Long{
            var timingIncrease=0L
            filters?.asSequence()?.filter { it.type=="TIME" }?.filter{ it.startTime<timestamp}?.
            forEach {
                timingIncrease+=((if(it.endTime<timestamp){it.endTime-it.startTime}else{timestamp-it.startTime}).toFloat()*(1.0f/it.speed-1.0f)).toLong()
            }
            return timingIncrease
        }
    }
}
