package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.Languages

import io.reactivex.functions.Function

object LanguageListMapper : Function<String, List<Language>>{
    override fun apply(it: String): List<Language> {
        // Reads the body as Languages and returns its languages field.
        return gson.fromJson<Languages>(it, Languages::class.java).languages
    }
}
