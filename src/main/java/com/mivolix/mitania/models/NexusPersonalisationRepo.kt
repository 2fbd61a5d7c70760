/*
 * Keeps a local Realm store of personalised templates and recent template ids, and refills it from
 * a GraphQL query. Each read and write wraps a Realm helper in a Single or Completable, so it runs
 * only on subscription. The fetch parses the JSON reply into PersonalisedTemplateListResponse and
 * saves its template nodes before completing.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.realm.RealmList
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addPersonalisedNexusId
import com.mivolix.mitania.models.realm.deleteAllPersonalisedNexusFromDB
import com.mivolix.mitania.models.realm.deletePersonalisedNexusFromDB
import com.mivolix.mitania.models.realm.getPersonalisedNexusIds
import com.mivolix.mitania.models.realm.getPersonalisedNexusInDbCount
import com.mivolix.mitania.models.realm.getRandomPersonalisedNexus
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePersonalisationNexusListToDb
import com.mivolix.mitania.models.responseModels.PersonalisedTemplateListResponse
import com.mivolix.mitania.models.responseModels.Template

class NexusPersonalisationRepo : BaseRepo() {
    fun getPersonalisedNexusRecentIds(): Single<RealmList<String>> {
        // realm().use closes the Realm instance as soon as the callable returns, even when it
        // throws.
        return Single.fromCallable { realm().use { it.getPersonalisedNexusIds().templateIds } }
    }
    fun addPersonalisedNexusRecentId(id: String): Completable {
        return Completable.fromCallable { realm().use { it.addPersonalisedNexusId(id) } }
    }

    fun getPersonalisedNexusListAndSaveToDB(lastTemplateId: String = ""): Completable {
        return NetworkClient
                .graphQuery(Queries.personalizedTemplates(lastTemplateId))
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { json ->
                    savePersonalisationNexusListToDb(
                        getGson().fromJson(json.toString(), PersonalisedTemplateListResponse::class.java).templates.nodes
                        )
                    // The save runs synchronously inside flatMapCompletable, so completion comes
                    // only after it and a save error fails the stream.
                    Completable.complete()
                }
    }
    fun getPersonalisedNexusFromDB(): Single<Template> {
        return Single.fromCallable { realm().use { it.getRandomPersonalisedNexus() } }
    }
    fun getPersonalisedNexusInDbCount(): Single<Int> {
        return Single.fromCallable { realm().use { it.getPersonalisedNexusInDbCount() } }
    }
    fun deletePersonalisedNexusInDB(nexus : Template): Completable {
        // Unlike the reads above, these delete helpers get no Realm handle from a use block here.
        return Completable.fromCallable { deletePersonalisedNexusFromDB(nexus) }
    }
    fun deleteAllPersonalisedNexusInDB(): Completable {
        return Completable.fromCallable { deleteAllPersonalisedNexusFromDB() }
    }
}
