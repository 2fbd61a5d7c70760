/*
 * Supplies the host activity's default ViewModel factory on demand. requireActivity throws if the
 * fragment is detached when this is invoked.
 */
package com.template.flow

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
