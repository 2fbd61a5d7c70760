package com.mivolix.mitania.models.responseModels

import com.melvonia.model.i2
import com.melvonia.model.s2
import com.utils.AppUtils

open class VideoEffectsResponse : s2() {
    var id: String = ""
    var effects: i2<VideoEffect> = i2()
    var level: Int? = null
    var type: String? = null
    var storedTime: Long? = null

    public fun isExpired(): Boolean{
        // A null storedTime counts as epoch 0, so a response never stamped always reads as
        // expired.
        return (System.currentTimeMillis() - (storedTime ?: 0L)) > EFFECTS_REFRESH_INTERVAL
    }

    companion object{
        private val EFFECTS_REFRESH_INTERVAL = if(AppUtils.isReleaseBuild()) (60* 60L * 1000L) else (2 * 60L * 1000L) //1 hour vs. 2 minutes
    }
}
