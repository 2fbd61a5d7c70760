/*
 * Wraps a list of RizzleCrew nodes with two optional text fields, all defaulting to null.
 */
package com.mivolix.mitania.models.responseModels

data class RizzleCrews(
    var nodes: List<RizzleCrew>? = null,
    var endCountInfo: String? = null,
    var description: String? = null
)
