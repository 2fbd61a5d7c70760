/*
 * Wraps a list of engagement goals that starts empty and can be changed in place.
 */
package com.mivolix.mitania.models.responseModels

class EngagementGoalsResponse {
    val nodes: MutableList<EngagementGoal> = mutableListOf()
}
