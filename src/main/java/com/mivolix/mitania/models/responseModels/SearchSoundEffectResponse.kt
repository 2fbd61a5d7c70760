/*
 * A mutable holder built without arguments, whose search term and sound effects both start as
 * null.
 */
package com.mivolix.mitania.models.responseModels

class SearchSoundEffectResponse {
    var searchTerm: String? = null
    var soundEffects: SoundEffects? = null
}
