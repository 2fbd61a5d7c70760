/*
 * Lists the media kinds a sticker can hold; Sticker stores the chosen name as a string.
 */
package com.mivolix.mitania.models.dataModels

enum class StickerType {
    IMAGE,
    VIDEO,
    GIF,
}
