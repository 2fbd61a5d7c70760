/*
 * Wraps an ApiError in an exception whose message embeds that error's string form.
 */
package com.mivolix.mitania.models

import com.mivolix.mitania.models.responseModels.ApiError

class ApiErrorException(val error: ApiError) : Exception("Error $error")
