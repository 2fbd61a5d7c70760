package com.evvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseBindingFragment<VB : com.p2.a> : BaseUploadFragment() {

    protected var viewCache = mutableMapOf<Int, View?>()

    private var binding: VB? = null

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * Valid only between onCreateView and B1, while binding is set.
     */
    protected fun getBinding(): VB = binding as VB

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

    /**
     * Not ready once B1 has cleared the binding.
     */
    override fun isFragmentReady(): Boolean = binding != null && super.isFragmentReady()

    override fun B1() {
        super.B1()
        binding = null
        // Cached views belong to the discarded view tree, so the cache is emptied with it.
        clearViewCache()
    }

    protected enum class LoadState {
        LOADING, LOADED, ERROR, EMPTY_LIST;
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only found views are cached; a missing id is looked up again on every call.
     */
    override fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = this.Y0()?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
