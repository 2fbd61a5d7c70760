/*
 * Removes the Lottie animation view from whatever parent the ObjectRef holds when invoked. If the
 * ref holds null, it does nothing.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

class RemoveAnimationAction(val parent: Ref.ObjectRef<ViewGroup>, val animation: LottieAnimationView) : (()->Unit) {
    override fun invoke() {
        parent.element?.removeView(animation)
    }
}
