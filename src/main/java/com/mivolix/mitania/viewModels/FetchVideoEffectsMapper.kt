/*
 * Rx map step that returns the response's effects list itself, without building a new list.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse
import io.reactivex.functions.Function

object FetchVideoEffectsMapper : Function<VideoEffectsResponse, List<VideoEffect>> {
    override fun apply(t: VideoEffectsResponse): List<VideoEffect> = t.effects
}
