/*
 * Two constants that a RemixSection can carry as its type.
 */
package com.mivolix.mitania.models.responseModels

enum class RemixSectionType {
    SEARCH,
    SUGGESTION
}
