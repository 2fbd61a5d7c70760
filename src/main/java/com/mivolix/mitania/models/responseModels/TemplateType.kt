/*
 * Lists the template kinds: numbered versions V2 through V11, plus two TITAN kinds.
 */
package com.mivolix.mitania.models.responseModels

enum class TemplateType {
    V2,
    V3,
    V4,
    V5,
    V6,
    V7,
    V8,
    V9,
    V10,
    V11,
    TITAN,
    TITAN_V2,
}
