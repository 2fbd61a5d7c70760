/*
 * Supplies ViewModel creation extras. The caller's producer is used when one is given; otherwise
 * the hosting activity's defaults are used, and requireActivity throws if the fragment is
 * detached.
 */
package com.dordavel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras)?,
        private val fragment: Fragment
) : Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
