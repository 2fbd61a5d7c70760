/*
 * Pairs an optional template fetched by id with optional garvivik categories.
 */
package com.mivolix.mitania.models.responseModels

data class CategoriesAndGarvivikResponse(
    val garvivikTemplateById: GarvivikTemplate?,
    val garvivikCategories: GarvivikCategoryResponse?
)
