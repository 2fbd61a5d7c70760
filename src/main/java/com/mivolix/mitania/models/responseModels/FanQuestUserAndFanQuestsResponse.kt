/*
 * Carries a nullable user and a nullable section response together.
 */
package com.mivolix.mitania.models.responseModels

class FanQuestUserAndFanQuestsResponse {
    var userSectionById: ComSectionResponse? = null
    var user: User? = null
}
