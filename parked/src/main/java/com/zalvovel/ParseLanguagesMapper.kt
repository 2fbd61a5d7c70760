/*
 * Reads the language list from a JSON string with Gson; a missing languages field yields an empty
 * list.
 */
package com.zalvovel

import com.quabetra.getGson
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.responseModels.LanguageResponse

object ParseLanguagesMapper : (String) -> List<Language> {
    override fun invoke(s1: String): List<Language> =
            getGson().fromJson(s1, LanguageResponse::class.java).languages?: emptyList()
}
