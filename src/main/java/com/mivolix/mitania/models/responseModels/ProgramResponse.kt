/*
 * Wraps the program page under one programs property, null when absent.
 */
package com.mivolix.mitania.models.responseModels

data class ProgramResponse(
    var programs: ProgramDataModel? = null
)
