/*
 * Backs a personalisation screen. It loads categories and languages as lists through the shared
 * JSON mappers and holds the user's picks in two mutable lists. It then saves those picks as one
 * profile patch, whose response is stored locally. Callers must fill selectedLanguage and
 * selectedCategories before calling updateLanguageAndCategories, because the patch reads them when
 * that method is called.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.PatchCategory
import com.mivolix.mitania.models.requestModels.UpdateMeInputPatch
import com.mivolix.mitania.models.responseModels.Category

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PersonaliseViewModel : BaseViewModel() {
    private val repo = UserProfileRepo()
    private val channelRepo = ChannelRepo()
    var selectedLanguage = mutableListOf<Language>()
    var selectedCategories = mutableListOf<Category>()
    fun getCategories(): Single<List<Category>>{
        // subscribeOn(Schedulers.io()), then map the raw JSON to categories
        return repo.fetchCategories().subscribeOn(Schedulers.io()).map(CategoryListMapper)
    }

    fun getLanguages(): Single<List<Language>>{
        // No subscribeOn is applied here, so the thread depends on the repo and the subscriber.
        return repo.getLanguages().map(LanguageListMapper)
    }

    fun logOutUser(logoutType: Queries.LOGOUT_TYPE): Completable {
        // Ignore the logout response, then continue with UserManager.logout()
        return Completable.fromSingle(repo.logOut(logoutType)).andThen(UserManager.logout())
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
        channelRepo.clear()
    }

    fun updateLanguageAndCategories(): Completable {
        return repo
                .updateUser(UpdateMeInputPatch().apply {
                    // Languages without a name are dropped rather than sent as null.
                    languages = selectedLanguage.mapNotNull { it.name }.toMutableList()
                    categoriesV2 = selectedCategories.map { PatchCategory(it.name) }
                })
                .subscribeOn(Schedulers.io())
                .flatMapCompletable(UserSaveMapper)
    }

}
