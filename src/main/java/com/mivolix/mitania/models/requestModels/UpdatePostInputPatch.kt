/*
 * Carries post edits; updateSource defaults to APP, and only coverImageUrl can change after
 * construction.
 */
package com.mivolix.mitania.models.requestModels

data class UpdatePostInputPatch(
    val tags: List<String>? = null,
    val text: String? = null,
    var coverImageUrl: String? = null,
    val updateSource: UpdateSourceEnum = UpdateSourceEnum.APP
)
