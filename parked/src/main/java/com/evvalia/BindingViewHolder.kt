package com.evvalia

import com.p2.a

/**
 * Gives callers the binding; the item view is binding.root.
 */
class BindingViewHolder(val binding: a) :
    BaseViewHolder<Any>(binding.root)
