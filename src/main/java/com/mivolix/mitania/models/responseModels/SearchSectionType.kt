/*
 * Four constants; declaration order sets each ordinal, from SEARCH at 0 to HISTORY at 3.
 */
package com.mivolix.mitania.models.responseModels

enum class SearchSectionType {
    SEARCH,
    SUGGESTION,
    TRENDING,
    HISTORY
}
