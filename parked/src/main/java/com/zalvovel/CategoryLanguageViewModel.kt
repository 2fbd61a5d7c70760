/*
 * Loads category and language lists from UserProfileRepo, passing each raw string through one of
 * two parser objects that build the list. Callers fill the public languages and categories fields,
 * and createFilter hands both, as they are at that moment, to the inherited
 * updateLanguagesAndCategories, so they must be set first. Both repositories are cleared with the
 * view model.
 */
package com.zalvovel

import com.app.resources.getGson
import com.eh.a
import com.nexus.math.replaceAll
import com.sp.b
import com.sp.r
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.models.responseModels.LanguageResponse
import com.mivolix.mitania.models.responseModels.PaginatedResponse

class CategoryLanguageViewModel : SocialActionsViewModel() {

    private val repo = UserProfileRepo()
    private val channelRepo = ChannelRepo()

    /**
     * Starts empty, so calling createFilter before setting it sends an empty list.
     */
    var languages: List<Language> = arrayListOf()
    var categories: List<Category> = arrayListOf()

    fun fetchCategories(): r<List<Category>> {
        return repo.fetchCategories().D(com.nq.a.d()).v(CategoryListParser)
    }

    fun fetchLanguages(): r<List<Language>?> {
        return repo.languages.v(LanguageListParser)
    }

    fun createFilter(): b {
        return updateLanguagesAndCategories(languages, categories)
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
        channelRepo.clear()
    }

    /**
     * Returns the languages of the parsed LanguageResponse, which may be null, matching the
     * nullable element type of fetchLanguages.
     */
    object LanguageListParser : Function1<String, List<Language>?> {
        override fun invoke(p1: String): List<Language>? =
                getGson().l(p1, LanguageResponse::class.java).languages
    }

    object CategoryListParser : Function1<String, List<Category>> {
        /**
         * Always returns a new non-null list; when the parsed page is null the list stays empty.
         */
        override fun invoke(p1: String): List<Category> {
            val categories = arrayListOf<Category>()
            val response = getGson().m<PaginatedResponse<Category>?>(p1, CategoryPageType().type)
            if (response != null) {
                categories.replaceAll(response.nodes)
            }
            return categories
        }

        /**
         * Used only for its type property, which gives the parse call the generic
         * PaginatedResponse<Category> shape.
         */
        private class CategoryPageType : a<PaginatedResponse<Category>>()
    }
}
