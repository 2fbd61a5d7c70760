/*
 * Lists the sources a post update can carry; UpdatePostInputPatch defaults to APP.
 */
package com.mivolix.mitania.models.requestModels

enum class UpdateSourceEnum {
    ADMIN_PANEL, APP
}
