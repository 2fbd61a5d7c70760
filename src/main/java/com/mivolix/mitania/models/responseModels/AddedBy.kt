/*
 * Tells whether an item was added by a user or an admin.
 */
package com.mivolix.mitania.models.responseModels

enum class AddedBy {
    USER,
    ADMIN
}
