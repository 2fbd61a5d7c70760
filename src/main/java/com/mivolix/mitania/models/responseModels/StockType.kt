/*
 * Distinguishes image stock from video stock media.
 */
package com.mivolix.mitania.models.responseModels

enum class StockType {
    IMAGE,
    VIDEO
}
