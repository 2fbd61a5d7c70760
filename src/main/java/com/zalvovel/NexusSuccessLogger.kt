/*
 * Writes one fixed debug line under the NEXUS_EVENT tag; the id is not used.
 */
package com.zalvovel

import timber.log.Timber

object NexusSuccessLogger : (String) -> Unit {
  override fun invoke(id: String) {
    Timber.tag("NEXUS_EVENT").d("viewNexus Success")
  }
}
