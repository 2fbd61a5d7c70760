/*
 * Creates a new SegmentEncoder on every call, so no instance is shared.
 */
package com.zalvovel

import com.gardarel.SegmentEncoder

object SecondRepoFactory : () -> SegmentEncoder {
  override fun invoke() = com.gardarel.SegmentEncoder()
}
