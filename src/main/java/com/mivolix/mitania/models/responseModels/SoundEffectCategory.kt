/*
 * Holds a category id and a nullable title; as a plain class rather than a data class, it has no
 * generated equals or copy.
 */
package com.mivolix.mitania.models.responseModels

import java.io.Serializable

class SoundEffectCategory(var id: String, var title: String?): Serializable
