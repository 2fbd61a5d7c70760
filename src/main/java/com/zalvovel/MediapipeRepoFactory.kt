/*
 * Creates a new MediapipeRepo on every call, so no instance is shared.
 */
package com.zalvovel

import com.mivolix.mitania.models.MediapipeRepo

object MediapipeRepoFactory : () -> MediapipeRepo {
  override fun invoke() = MediapipeRepo()
}
