/*
 * Enumerates two layer kinds, N and FF, with ordinals 0 and 1.
 */
package com.mivolix.mitania.models.dataModels

enum class LayerType {
    N,
    FF
}
