package com.lanranex

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies ViewModel creation extras.
 */
class CreationExtrasProvider(
    private val initializer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The fallback runs only when no initializer is given. requireActivity throws if the fragment
     * is not attached.
     */
    override fun invoke(): CreationExtras =
        initializer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
