/*
 * Lists picture-in-picture shape choices in a RecyclerView. Position 0 uses a separate default
 * layout and every other position uses the shape layout. The adapter keeps the current choice in
 * selectedShape. A click in either kind of row records the new shape, asks RecyclerView to rebind
 * the row of the earlier choice and hands the shape to onPipSelected. PipViewHolder.bind draws a
 * shape row, rings the selected shape and loads its thumbnail through Glide. Rows are bound again
 * when attached to the window, so each attached row reads the current selection again.
 */
package com.mivolix.mitania.views.createVideo.pip

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.e5.d
import com.n5.c
import com.app.resources.ViewIds
import com.quabetra.getColor
import com.quabetra.getDrawable
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.utils.hideView
import com.utils.setDebouncedClickAction
import com.utils.showView

class CameraPipAdapter(
    private val pipShapes: List<PipShape>,
    val onPipSelected: (PipShape) -> Unit
) : BaseAdapter<CameraPipAdapter.PipViewHolder>() {
    /**
     * Each bound shape is compared with this by equals to decide whether it gets the ring
     * background, so while it is null no shape row is ringed.
     */
    var selectedShape: PipShape? = null
    /**
     * The same drawable instance is passed twice in every thumbnail request, so all rows share one
     * placeholder object.
     */
    private val placeHolderColorDrawable = ColorDrawable(getColor(R.color.black22))
    private val transitionFactory: c = c.a().b(true).a()

    override fun getItemCount(): Int = pipShapes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PipViewHolder {
        return if (viewType == VIEW_TYPE_DEFAULT) {
            PipViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pip_default, parent, false)
            )
        } else {
            PipViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pip, parent, false)
            )
        }
    }

    /**
     * Only the first position gets the default layout, so pipShapes[0] acts as the default entry
     * and never goes through bind.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_DEFAULT else VIEW_TYPE_PIP

    override fun onBindViewHolder(holder: PipViewHolder, position: Int) {
        if (holder.itemViewType == VIEW_TYPE_DEFAULT) {
            holder.itemView.findViewById<AppCompatImageView>(ViewIds.gallery_icon).setDebouncedClickAction {
                // Rebinds the row of the earlier selection so its ring is cleared; this row's own
                // position is not notified.
                notifyItemChanged(pipShapes.indexOf(selectedShape))
                selectedShape = pipShapes[position]
                onPipSelected.invoke(pipShapes[position])
            }
        } else holder.bind(pipShapes[position])
    }

    override fun onViewAttachedToWindow(holder: PipViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The default row has nothing to bind, so only shape rows are rebound, and the index check
        // skips holders whose adapter position is not valid, such as NO_POSITION (-1).
        if (holder.itemViewType == VIEW_TYPE_DEFAULT) return
        val position = holder.adapterPosition
        if (position in pipShapes.indices)
            holder.bind(pipShapes[position])
    }

    companion object {
        private const val VIEW_TYPE_DEFAULT = 1
        private const val VIEW_TYPE_PIP = 2
    }

    inner class PipViewHolder(itemView: View) : BaseViewHolder<PipShape>(itemView) {

        init {
            bindDebouncedClick(itemView) {
                val position = adapterPosition
                val pipShape = pipShapes[position]
                val previousIndex = pipShapes.indexOf(selectedShape)
                // Clicking the shape that is already selected does nothing; otherwise both rows
                // are notified so the ring moves, e.g. going from index 2 to 4 rebinds rows 2 and
                // 4.
                if (previousIndex != position) {
                    notifyItemChanged(previousIndex)
                    selectedShape = pipShape
                    notifyItemChanged(position)
                    getRecyclerView()?.run {
                        w1(position)
                    }
                    onPipSelected.invoke(pipShape)
                }
            }
        }

        override fun bind(data: PipShape) {
            itemView.run {
                // Mask and progress views are hidden on every bind so a recycled row does not keep
                // them from an earlier shape.
                findViewById<ConstraintLayout>(ViewIds.image_mask).hideView()
                findViewById<LottieAnimationView>(ViewIds.progress_bar).hideView()
                if (data.pipShapeDownloaded())
                    findViewById<AppCompatImageView>(ViewIds.icon_download).hideView()
                else
                    findViewById<AppCompatImageView>(ViewIds.icon_download).showView()

                findViewById<ConstraintLayout>(ViewIds.pip_container).background =
                    if (data == selectedShape)
                        getDrawable(R.drawable.ring_square_bg)
                    else null

                Glide.with(this)
                    .A(data.thumbnailUrl)
                    .d0(placeHolderColorDrawable)
                    .k(placeHolderColorDrawable)
                    .m()
                    .V0(d.i(transitionFactory))
                    .I0(findViewById<AppCompatImageView>(ViewIds.pip_thumbnail))
            }
        }
    }
}
