/*
 * Creates a new EffectsRepo on every call, so no instance is shared.
 */
package com.zalvovel

import com.mivolix.mitania.models.EffectsRepo

object EffectsRepoFactory : () -> EffectsRepo {
  override fun invoke() = EffectsRepo()
}
