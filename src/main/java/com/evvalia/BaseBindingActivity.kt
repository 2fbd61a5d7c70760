/*
 * Inflates GenericLayoutBinding in onCreate, sets its root as the content view, then calls the
 * onViewBound hook, and clears the binding in onDestroy. bindingInflater is not open, so every
 * subclass gets this same layout.
 */
package com.evvalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.mivolix.mitania.databinding.GenericLayoutBinding
import com.mivolix.mitania.views.baseViews.BaseActivity

abstract class BaseBindingActivity : BaseActivity() {

    protected var binding: GenericLayoutBinding? = null

    protected val bindingInflater: (LayoutInflater) -> GenericLayoutBinding
        get() = ActivityInflateFunction

    protected var viewCache = mutableMapOf<Int, View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflater.invoke(layoutInflater)
        setContentView(requireNotNull(binding).root)
        // Called after setContentView so the hook sees a non-null binding.
        onViewBound()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    protected open fun onViewBound() {

    }

    object ActivityInflateFunction : (LayoutInflater) -> GenericLayoutBinding {
        override operator fun invoke(p1: LayoutInflater): GenericLayoutBinding {
            return GenericLayoutBinding.inflate(p1)
        }
    }
}
