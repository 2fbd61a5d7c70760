/*
 * Passes the incoming list to replaceAll on the held list, builds one effect task per held preset,
 * and hands them, together with the completion task, to b.s.
 */
package com.zalvovel

import com.nexus.math.replaceAll
import com.nq.a
import com.sp.b
import com.sp.f
import com.sp.h
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset

class GarvivikPlusPresetsSaver(
  private val presets: List<GarvivikPlusPreset>,
  private val creation: CreationViewModel
) : (List<GarvivikPlusPreset>) -> f {
  override fun invoke(it: List<GarvivikPlusPreset>): f {
    // The map below reads the held list after this call, so whatever replaceAll leaves there
    // decides which effect tasks are built.
    presets.replaceAll(it)
    return b.s(
      presets.map { creation.createEffectTask(it).z(a.d()) }
        .let { h.p(it) },
      CreationViewModel.completionTask(CreationViewModel.completionSource)
    )
  }
}
