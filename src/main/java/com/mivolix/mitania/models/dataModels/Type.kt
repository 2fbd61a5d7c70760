/*
 * Declares four constant kinds with no fields or methods.
 */
package com.mivolix.mitania.models.dataModels

enum class Type {
    INTRO,
    OUTRO,
    CONTINUOUS,
    UNIT
}
