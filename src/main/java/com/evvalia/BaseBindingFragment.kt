/*
 * Gives fragments a ViewBinding whose lifetime matches the view. onCreateView inflates it through
 * the subclass's bindingInflater, and onViewCreated calls initViews. onDestroyView drops both the
 * binding and the view lookup cache. findCachedView memoizes findViewById results between those
 * points.
 */
package com.evvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.mivolix.mitania.views.baseViews.BaseFragment

abstract class BaseBindingFragment<VB : ViewBinding> : BaseFragment() {

    protected var viewCache = mutableMapOf<Int, View?>()

    private var _binding: VB? = null

    protected abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    /**
     * Valid only between onCreateView and onDestroyView, while the binding is set. Subclasses read
     * it as a property (`binding.x`).
     */
    protected val binding: VB get() = _binding as VB

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the root to the fragment framework, which adds the
        // returned view itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    protected abstract fun initViews()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Not ready once onDestroyView has cleared the binding.
     */
    override fun isFragmentReady(): Boolean = _binding != null && super.isFragmentReady()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cached views belong to the destroyed hierarchy; clearing them keeps findCachedView from
        // returning them once a new view is created.
        clearViewCache()
    }

    protected enum class LoadState {
        LOADING, LOADED, ERROR, EMPTY_LIST;
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(viewId: Int): View? {
        var view = viewCache[viewId]
        // Misses are not cached, so an id that is absent now, or asked for before the view exists,
        // is looked up again on the next call.
        if (view == null) {
            view = this.view?.findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
}
