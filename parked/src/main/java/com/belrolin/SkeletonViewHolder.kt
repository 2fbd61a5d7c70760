/*
 * Holds a g view as the row view for SkeletonAdapter.
 */
package com.belrolin

import androidx.recyclerview.widget.RecyclerView

import com.p6.g

internal class SkeletonViewHolder(itemView: g) : RecyclerView.e0(itemView)
