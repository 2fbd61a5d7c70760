/*
 * Wraps a list of Category items in a single nodes property.
 */
package com.mivolix.mitania.models

import com.mivolix.mitania.models.responseModels.Category

data class CategoryNodes(val nodes: List<Category>)
