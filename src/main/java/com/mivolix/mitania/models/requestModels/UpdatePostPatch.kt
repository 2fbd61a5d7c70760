/*
 * Pairs a post id with the edits to apply to it.
 */
package com.mivolix.mitania.models.requestModels

data class UpdatePostPatch(val id: String, val patch: UpdatePostInputPatch)
