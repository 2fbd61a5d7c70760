/*
 * Names the four layout styles a CommonSection can declare in layoutType.
 */
package com.mivolix.mitania.models.responseModels

enum class CommonLayoutType {
    LONG_LIST,
    LONG_LIST_WITH_PLAY,
    GRID,
    ONE_ITEM
}
