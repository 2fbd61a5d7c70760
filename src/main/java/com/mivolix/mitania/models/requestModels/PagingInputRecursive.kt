/*
 * Holds paging bounds for a request, and either one may be left null.
 */
package com.mivolix.mitania.models.requestModels

data class PagingInputRecursive(val before: Int? = null, val after: Int? = null)
