/*
 * Holds a single non-null success flag with no default, so callers must pass it.
 */
package com.mivolix.mitania.models.responseModels

data class BooleanResponse(val success: Boolean)
