/*
 * Refreshes the follow button for the clicked user once a follow request returns.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.views.musicTrack.CommonUserFollowFollowingAdapter
import kotlin.jvm.internal.Ref

class FollowStateUpdate(
    private val ref: Ref.ObjectRef<CommonUserFollowFollowingAdapter>,
    private val event: CommonUserFollowFollowingAdapter.ClickEvent
) :
    (BooleanResponse) -> Unit {

    override fun invoke(response: BooleanResponse) = applyFollowResult(response)

    fun applyFollowResult(response: BooleanResponse) {
        // The response value is not checked, and the ObjectRef's element may still be null, in
        // which case nothing is refreshed.
        ref.element?.refreshFollowButton(event.user)
    }
}
