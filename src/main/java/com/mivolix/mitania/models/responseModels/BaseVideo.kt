/*
 * Two-value enum whose only constants are BG and MIX.
 */
package com.mivolix.mitania.models.responseModels

enum class BaseVideo {
    BG,MIX
}
