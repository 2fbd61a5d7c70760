package com.zalvovel

import com.nexus.math.deleteFile
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.tp.c

/**
 * Deletes the preset's zip on every call; the argument is unused.
 */
class GarvivikPlusPresetZipDeleter(private val preset: GarvivikPlusPreset) : (c) -> Unit {
  override fun invoke(it: c) {
    deleteFile(preset.zipPath)
  }
}
