/*
 * Holds an optional template id, duration and Queries.NEXUS_VIEW source, all null by default.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.graphql.Queries

class ViewNexusInput(
    var templateId: String? = null,
    var duration: Long? = null,
    var source: Queries.NEXUS_VIEW? = null
)
