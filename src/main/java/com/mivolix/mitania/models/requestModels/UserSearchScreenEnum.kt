/*
 * Lists two screen values for user search, collab and submit.
 */
package com.mivolix.mitania.models.requestModels

enum class UserSearchScreenEnum {
    COLLAB_SCREEN,
    SUBMIT_SCREEN
}
