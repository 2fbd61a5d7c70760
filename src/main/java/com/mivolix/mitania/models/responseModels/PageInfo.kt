/*
 * Cursor paging info; noMoreData is true when endCursor isNullOrNullString.
 */
package com.mivolix.mitania.models.responseModels

import com.nexus.math.isNullOrNullString

open class PageInfo(var endCursor: String? = null) {
    val noMoreData: Boolean get() = endCursor.isNullOrNullString
}
