/*
 * Names each kind of section a response can hold, one constant per kind.
 */
package com.mivolix.mitania.models.responseModels

enum class CommonSectionType {
    POST,
    TAG,
    PROMPT,
    CHANNEL,
    JOURNEY,
    COMMUNITY,
    RIZZLE_CREW,
    COLLAB_TEMPLATE,
    USER,
    PEOPLE,
    STUDIO,
    AWARD,
    NEXUS
}
