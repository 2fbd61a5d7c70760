/*
 * Shows the gradient swatches from LabelConstants in a RecyclerView with one selected index, which
 * is 0 at start. Taps and selectColor both go through setSelectedPosition, which rebinds the old
 * and new rows. On bind the selected swatch animates to full scale and the others to 0.85, and the
 * selected color is reported to the listener.
 */
package com.mivolix.mitania.views.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.views.label.LabelConstants
import com.app.resources.getDrawable
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class ColorPaletteAdapter : BaseAdapter<ColorPaletteAdapter.ColorViewHolder>() {
    
    interface ColorSelectionListener {
        fun onColorSelected(color: LabelConstants.GradientColor)
    }
    
    /**
     * colors and colorResIds are read by the same index; getItemCount follows colors, so
     * colorResIds needs at least as many entries.
     */
    private val colors = LabelConstants.gradientColors
    private val colorResIds = LabelConstants.gradientDrawables
    private var selectedIndex = 0
    /**
     * Scale for unselected swatches; the selected one animates back to 1.
     */
    private val unselectedScale = 0.85f
    private var listener: ColorSelectionListener? = null
    
    override fun getItemCount() = colors.size
    
    inner class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { setSelectedPosition(adapterPosition) }
        }
    }
    
    override fun onBindViewHolder(holder: ColorViewHolder, i: Int) {
        holder.itemView.apply {
            val color = colors[holder.adapterPosition]
            findViewById<AppCompatImageView>(R.id.color_image).setImageDrawable(getDrawable(colorResIds[i]))
            
            if (selectedIndex == i) {
                // Reported on bind, so every rebind of the selected row repeats the callback.
                listener?.onColorSelected(color)
                findViewById<AppCompatImageView>(R.id.color_image).animate().scaleX(1f).scaleY(1f).start()
            } else {
                findViewById<AppCompatImageView>(R.id.color_image).animate().scaleX(unselectedScale).scaleY(unselectedScale).start()
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ColorViewHolder {
        return ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_color_palette, parent, false))
    }
    
    private fun setSelectedPosition(i: Int) {
        notifyItemChanged(selectedIndex)
        selectedIndex = i
        notifyItemChanged(i)
        recyclerView?.smoothScrollToPosition(selectedIndex)
    }
    
    /**
     * Matches by equality and stops at the first hit; a color not in the list leaves the selection
     * unchanged.
     */
    fun selectColor(selectedColor: LabelConstants.GradientColor) {
        colors.forEachIndexed { index, gradientColor ->
            if (selectedColor == gradientColor) {
                setSelectedPosition(index)
                return
            }
        }
    }
    
    override fun release() {
        super.release()
        listener = null
    }
    
    fun setListener(listener: ColorSelectionListener) {
        this.listener = listener
    }
}
