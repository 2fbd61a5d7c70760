/*
 * Request input that carries an optional list of post ids.
 */
package com.mivolix.mitania.models.requestModels

data class PostsByIdsInput(val postIds: List<String>? = null)
