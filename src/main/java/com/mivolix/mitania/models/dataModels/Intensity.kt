/*
 * Three strength levels, in ordinal order LOW, MEDIUM, HIGH.
 */
package com.mivolix.mitania.models.dataModels

enum class Intensity{
    LOW,
    MEDIUM,
    HIGH
}
