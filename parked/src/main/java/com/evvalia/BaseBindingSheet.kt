package com.evvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseBindingSheet<VB : com.p2.a> : BaseBottomSheetFragment(){

    private var binding: VB? = null

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected fun getBinding(): VB = binding as VB

    protected var viewCache = mutableMapOf<Int, View?>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false: the returned root is attached by the fragment machinery.
        binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(binding).root
    }

    protected abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun B1() {
        super.B1()
        // Binding and cached views belong to the discarded view tree, so both go here.
        binding = null
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
