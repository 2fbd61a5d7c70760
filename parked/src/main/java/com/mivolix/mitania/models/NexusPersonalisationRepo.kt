package com.mivolix.mitania.models

import com.json.getGson
import com.nq.a
import com.sp.b
import com.sp.r
import com.melvonia.model.i2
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
    fun getPersonalisedNexusRecentIds(): r<i2<String>> {
        // use closes the realm after the ids are read.
        return r.s { realm().use { it.getPersonalisedNexusIds().templateIds } }
    }
    fun addPersonalisedNexusRecentId(id: String): b {
        // use closes the realm once the id has been added.
        return b.q { realm().use { it.addPersonalisedNexusId(id) } }
    }

    /**
     * Defaults to an empty lastTemplateId, which is passed to the query unchanged.
     */
    fun getPersonalisedNexusListAndSaveToDB(lastTemplateId: String = ""): b {
        return NetworkClient
                .graphQuery(Queries.personalizedTemplates(lastTemplateId))
                .D(a.d())
                .q { json ->
                    savePersonalisationNexusListToDb(
                        getGson().l(json.toString(), PersonalisedTemplateListResponse::class.java).templates.nodes
                        )
                    // Reached only after the parsed template nodes are saved to the database.
                    b.f()
                }
    }
    fun getPersonalisedNexusFromDB(): r<Template> {
        // Returns a random stored template and closes the realm afterwards.
        return r.s { realm().use { it.getRandomPersonalisedNexus() } }
    }
    fun getPersonalisedNexusInDbCount(): r<Int> {
        // The count is read from the database, not the network.
        return r.s { realm().use { it.getPersonalisedNexusInDbCount() } }
    }
    fun deletePersonalisedNexusInDB(nexus : Template): b {
        return b.q { deletePersonalisedNexusFromDB(nexus) }
    }
    fun deleteAllPersonalisedNexusInDB(): b {
        return b.q { deleteAllPersonalisedNexusFromDB() }
    }
}
