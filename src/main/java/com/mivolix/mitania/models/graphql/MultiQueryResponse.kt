/*
 * Holds a GraphQL reply as raw JSON data plus any API errors.
 */
package com.mivolix.mitania.models.graphql

import com.mivolix.mitania.models.responseModels.ApiError
import org.json.JSONObject

data class MultiQueryResponse(
    var data: JSONObject? = null,
    var errors: ArrayList<ApiError>? = null
)
