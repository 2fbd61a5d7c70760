/*
 * Supplies view-model creation extras. The caller's producer wins when given; otherwise the lazily
 * resolved owner's default extras are used, or CreationExtras.Empty when that owner has no default
 * factory.
 */
package com.welsatra

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasSupplier(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: ownerLazy.value.let { owner ->
      (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
  }
}
