/*
 * Outer object that getEffectsByCategory parses the query reply into.
 */
package com.mivolix.mitania.models.responseModels

class SoundEffectsResponse {
    var soundEffects: SoundEffects? = null
}
