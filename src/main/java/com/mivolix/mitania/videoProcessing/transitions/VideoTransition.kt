/*
 * Realm-stored video transition with a name, optional subtitle, duration, enabled flag and shader
 * path. Equality compares only name and duration, and copy() builds an unmanaged duplicate that
 * keeps the shader path.
 */
package com.mivolix.mitania.videoProcessing.transitions

import io.realm.RealmObject

open class VideoTransition (var transitionName: String, var subtitle:String?, var duration: Long, var enabled: Boolean?):
    RealmObject(){
    /**
     * Realm needs a no-argument constructor.
     */
    constructor():this("", null,0,null)

    /**
     * Path of the transition's fragment shader (a field of the stored schema since 61 -> 62).
     */
    var shaderPath: String? = null

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(javaClass!=other?.javaClass){
            return false
        }
        other as VideoTransition
        if(transitionName==other.transitionName && duration == other.duration) {
            return true
        }
        return false
    }
    /**
     * Hashing on the name alone stays consistent with equals, since equal objects share a name.
     */
    override fun hashCode():Int{
        return transitionName.hashCode()
    }
    fun copy(): VideoTransition{
        return VideoTransition(transitionName, subtitle, duration, enabled).also { it.shaderPath = shaderPath }
    }
    /**
     * Treats duration as seconds, so a duration of 3 gives 3000.
     */
    fun getDurationMillis() = duration*1000


}
