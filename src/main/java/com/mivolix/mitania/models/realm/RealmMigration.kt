/*
 * Extends RealmObjectSchema to add a field and then clear its required flag when it is set, so the
 * new field accepts null.
 */
package com.mivolix.mitania.models.realm

import io.realm.RealmObjectSchema

///////////////////////////////////////////////// HELPER FUNCTIONS ///////////////////////////////////////////////////////

fun RealmObjectSchema.addNullableField(fieldName: String, fieldType: Class<*>) {
    addField(fieldName, fieldType)
    if (isRequired(fieldName)) {
        setRequired(fieldName, false)
    }
}
