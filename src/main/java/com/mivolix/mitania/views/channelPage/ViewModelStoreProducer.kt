/*
 * Supplies a ViewModelStore on demand, calling the owner producer on every invocation and
 * returning that owner's store.
 */
package com.mivolix.mitania.views.channelPage

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(val ownerProducer: () -> ViewModelStoreOwner) :
  () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
      return ownerProducer().viewModelStore
    }
  }
