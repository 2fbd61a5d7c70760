/*
 * Wraps a ViewBinding so that its root view backs a BaseViewHolder of Any.
 */
package com.evvalia

import androidx.viewbinding.ViewBinding
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class BindingViewHolder(val binding: ViewBinding) :
    BaseViewHolder<Any>(binding.root)
