/*
 * Template categories, empty by default, alongside an optional template list.
 */
package com.mivolix.mitania.models.responseModels

data class CategoriesAndTemplatesResponse(
    var templateCategories : List<TemplateCategory> = listOf(),
    var templates          : List<Template>?        = null)
