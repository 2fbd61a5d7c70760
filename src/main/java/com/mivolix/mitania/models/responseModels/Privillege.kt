/*
 * Defines five constant values with no fields or methods attached.
 */
package com.mivolix.mitania.models.responseModels

enum class Privillege { FULL_BROLL, GALLERY_UPLOAD, MODERATOR, EDITOR, SUPER_USER }
