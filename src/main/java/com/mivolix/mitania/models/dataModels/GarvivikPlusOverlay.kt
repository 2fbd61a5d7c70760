/*
 * Holds an optional file and integer blend mode, both defaulting to null.
 */
package com.mivolix.mitania.models.dataModels

class GarvivikPlusOverlay(var file: String? = null, var blendMode: Int? = null)
