/*
 * Writes the response's end cursor into the shared pre-check object's query and passes the
 * response through unchanged.
 */
package com.zalvovel

import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse

class CategoryCursorUpdater(
  private val query: QueryPreCheck,
) : (TemplatesByCategoryResponse) -> TemplatesByCategoryResponse {
  override fun invoke(it: TemplatesByCategoryResponse): TemplatesByCategoryResponse {
    // A null pageInfo writes null here, replacing any earlier cursor.
    query.query = it.templates.pageInfo?.endCursor
    return it
  }
}
