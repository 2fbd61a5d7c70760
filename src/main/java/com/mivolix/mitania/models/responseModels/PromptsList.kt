/*
 * A plain, non-Realm pairing of a prompt list with its paging info, both nullable.
 */
package com.mivolix.mitania.models.responseModels

data class PromptsList(val nodes : List<Prompt>?, val pageInfo : PageInfo?)
