package com.mivolix.mitania.models.dataModels

/**
 * The mask entry of a GARVIVIK+ effect zip's config: the mask file's name inside the effect's
 * directory (GarvivikPlusPreset.maskPath).
 */
class GarvivikPlusMask(var file: String? = null)
