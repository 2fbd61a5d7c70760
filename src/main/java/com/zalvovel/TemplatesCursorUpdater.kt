/*
 * Writes the response's end cursor into the view model's all-category state query and returns the
 * response unchanged.
 */
package com.zalvovel

import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse

class TemplatesCursorUpdater(
  private val creation: CreationViewModel
) : (TemplatesByCategoryResponse) -> TemplatesByCategoryResponse {
  override fun invoke(it: TemplatesByCategoryResponse): TemplatesByCategoryResponse {
    // A null state skips the write; a null pageInfo writes null.
    creation.getAllCategoryState()?.query = it.templates.pageInfo?.endCursor
    return it
  }
}
