/*
 * Fetches the language list through the user profile repository, maps the JSON to the languages
 * inside Languages, and clears the repository when the view model is cleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.Languages

class LanguageSelectionViewModel : BaseViewModel(){

    private val repo = UserProfileRepo()

    fun getLanguages() = repo.getLanguages().map {
        gson.fromJson(it,
                Languages::class.java).languages
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
