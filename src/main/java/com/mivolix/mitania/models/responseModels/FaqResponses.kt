/*
 * Wraps a list of FAQ categories; the list may be null.
 */
package com.mivolix.mitania.models.responseModels

data class FaqResponses(var faqCategoryList: List<FaqCategory>? = null)
