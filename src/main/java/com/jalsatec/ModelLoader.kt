/*
 * Callback form of PersonSegmenter.loadModel that ignores the Disposable it receives.
 */
package com.jalsatec

import io.reactivex.disposables.Disposable

object ModelLoader: (Disposable)->Unit {
    override fun invoke(disposable: Disposable) {
        PersonSegmenter.loadModel()
    }

}
