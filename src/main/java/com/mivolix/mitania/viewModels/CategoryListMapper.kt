/*
 * Turns a raw JSON string into a category list for RxJava map calls. It parses through
 * CategoryResponseType's generic type so Gson keeps the PaginatedResponse type argument.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.PaginatedResponse

import io.reactivex.functions.Function

// Parses a paginated category response into a plain list
object CategoryListMapper : Function<String, List<Category>> {
    override fun apply(it: String): List<Category> {
        val list = mutableListOf<Category>()
        // A null parse result, as Gson gives for an empty string, skips the copy and yields an
        // empty list.
        gson.fromJson<PaginatedResponse<Category>>(it, CategoryResponseType().type)?.let {
            list.clearAndAddAll(it.nodes)
        }
        return list
    }
}
