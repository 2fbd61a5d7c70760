/*
 * Wraps the category list; a null nodes becomes an empty list in getEffectsCategories.
 */
package com.mivolix.mitania.models.responseModels

class SoundEffectsCategoriesResponse {
    var nodes: List<SoundEffectCategory>? = null
}
