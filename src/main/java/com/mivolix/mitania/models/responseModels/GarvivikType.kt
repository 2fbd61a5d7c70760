package com.mivolix.mitania.models.responseModels

/**
 * Constant names are matched as strings in GarvivikTemplate.isTitan.
 */
enum class GarvivikType{
    TITAN, TITAN_V2
}
