/*
 * Supplies CreationExtras for an activity-scoped ViewModel. It uses the producer's result when a
 * producer is given, and otherwise the host activity's default extras.
 */
package com.template.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
