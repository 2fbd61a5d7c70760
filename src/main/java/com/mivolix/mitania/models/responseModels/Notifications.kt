/*
 * One page of notifications: a nullable node list plus cursor page info.
 */
package com.mivolix.mitania.models.responseModels

import java.util.ArrayList

data class Notifications(
        val nodes: ArrayList<Notification>?,
        val pageInfo: PageInfo?
)
