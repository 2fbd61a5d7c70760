package com.mivolix.mitania.models.responseModels

/**
 * Implementers must expose mutable id and name (non-null) and iconUrl (nullable) properties.
 */
interface BaseResponseCategory {
    var id: String
    var name: String
    var iconUrl: String?
}
