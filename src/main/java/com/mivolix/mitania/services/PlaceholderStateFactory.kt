/*
 * Returns a new SegmentEncoder on every call, so no instance is shared.
 */
package com.mivolix.mitania.services

import com.gardarel.SegmentEncoder

object PlaceholderStateFactory : Function0<SegmentEncoder> {
    override fun invoke(): SegmentEncoder = SegmentEncoder()
}
