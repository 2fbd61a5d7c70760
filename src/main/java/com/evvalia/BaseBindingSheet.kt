/*
 * Applies the same binding lifecycle to bottom sheet dialogs. The subclass's bindingInflater
 * creates the binding in onCreateView, and initViews runs in onViewCreated. onDestroyView clears
 * the binding and viewCache, so getBinding() is valid only between those calls.
 */
package com.evvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

abstract class BaseBindingSheet<VB : ViewBinding> : BaseBottomSheetDialogFragment(){

    private var binding: VB? = null

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected fun getBinding(): VB = binding as VB

    protected var viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(binding).root
    }

    protected abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Emptied with the binding so no View from the destroyed hierarchy stays referenced.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
