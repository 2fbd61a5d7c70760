/*
 * Loads the native library on first use of the object and logs how long that took. It then returns
 * shader source from the library for an EffectType, looked up by its ord value.
 */
package com.mivolix.mitania.helpers

import com.logging.Logger
import com.nexus.math.EffectType

object ShaderRetriever {

    private external fun getShader(filterId: Int): String

    init {
        val time = System.currentTimeMillis()
        System.loadLibrary("avadv")

        val loadingTime = System.currentTimeMillis() - time
        Logger.tag("SHADER_RETRIEVER").debug("Shader cpp loading time: $loadingTime")
    }

    fun getShaderString(shader: EffectType): String {
        val filterString = getShader(shader.ord)
        Logger.tag("SHADER_RETRIEVER").debug("getShaderString $shader: $filterString")
        return filterString
    }
}
