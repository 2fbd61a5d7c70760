/*
 * Resolves the store lazily: each call asks the producer for its owner, then returns that owner's
 * ViewModelStore.
 */
package com.mivolix.mitania.views.createVideo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
