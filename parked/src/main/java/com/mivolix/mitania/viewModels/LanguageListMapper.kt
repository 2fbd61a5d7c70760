package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.responseModels.LanguageResponse

import h.d.c0.d_2 as Function

object LanguageListMapper : Function<String, List<Language>>{
    override fun apply(it: String): List<Language> {
        // Reads the body as a LanguageResponse and returns its languages field.
        return gson.d<LanguageResponse>(it, LanguageResponse::class.java).languages
    }
}
