/*
 * Names the two actions available on an agent nomination: accept and reject.
 */
package com.mivolix.mitania.models.responseModels

enum class AgentNominationActionEnum {
    ACCEPT,
    REJECT
}
