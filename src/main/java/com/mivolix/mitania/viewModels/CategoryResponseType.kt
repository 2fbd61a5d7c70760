/*
 * Captures the full generic type PaginatedResponse<Category> so Gson can deserialize the nested
 * category nodes.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.PaginatedResponse

import com.google.gson.reflect.TypeToken

class CategoryResponseType : TypeToken<PaginatedResponse<Category>?>()
