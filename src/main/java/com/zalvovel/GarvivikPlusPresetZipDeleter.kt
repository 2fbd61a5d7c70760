/*
 * On each subscription, calls deleteFile on the preset's zipPath; the Disposable argument is not
 * used.
 */
package com.zalvovel

import com.nexus.math.deleteFile
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import io.reactivex.disposables.Disposable

class GarvivikPlusPresetZipDeleter(private val preset: GarvivikPlusPreset) : (Disposable) -> Unit {
  override fun invoke(it: Disposable) {
    preset.zipPath.deleteFile()
  }
}
