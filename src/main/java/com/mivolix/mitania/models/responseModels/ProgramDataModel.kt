/*
 * Holds one page of Program nodes plus the paging info for it.
 */
package com.mivolix.mitania.models.responseModels

data class ProgramDataModel(
    var nodes: List<Program> = ArrayList(),
    var pageInfo: PageInfo? = null
)
