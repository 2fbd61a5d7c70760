package com.mivolix.mitania.models.responseModels

/**
 * Implementers must expose mutable, nullable id, name and iconUrl properties.
 */
interface BaseResponseCategory {
    var id: String?
    var name: String?
    var iconUrl: String?
}
