/*
 * Four constants, USER, STATIC, SEMI_STATIC and CLIENT_GEN, with no behaviour attached.
 */
package com.mivolix.mitania.models.responseModels

enum class PickType {
    USER, STATIC, SEMI_STATIC, CLIENT_GEN
}
