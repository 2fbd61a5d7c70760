package com.zalvovel

import com.gt.a

object NexusSuccessLogger : (String) -> Unit {
  /**
   * The id is ignored, so every call logs the same fixed message.
   */
  override fun invoke(id: String) {
    a.v("NEXUS_EVENT").a("viewNexus Success")
  }
}
