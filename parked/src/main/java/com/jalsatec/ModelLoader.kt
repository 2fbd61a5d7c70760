package com.jalsatec

import com.tp.c

/**
 * Callback that ignores its argument and only loads the shared segmentation model.
 */
object ModelLoader: (c)->Unit {
    override fun invoke(disposable: c) {
        PersonSegmenter.loadModel()
    }

}
