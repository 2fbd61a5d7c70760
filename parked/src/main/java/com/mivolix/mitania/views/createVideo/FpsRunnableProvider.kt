/*
 * Each call makes a new FpsUpdateRunnable bound to this provider's fragment.
 */
package com.mivolix.mitania.views.createVideo

class FpsRunnableProvider(val fragment: RecordVideoFragment): () -> FpsUpdateRunnable {
    override fun invoke(): FpsUpdateRunnable {
        return FpsUpdateRunnable(this)
    }
}
