/*
 * Shows a fixed list of three creation modes in a RecyclerView and keeps one of them selected by
 * index. Every change of selection goes through setSelectedIndex, which stores the index, can run
 * postScrollToSelected and q(), then passes the new mode to the fragment and logs an analytics
 * event for transitions and loops. selectMode maps outside modes to NORMAL first, and syncItemsUi
 * adopts the position findCenterPosition reports. Each holder labels its mode and styles itself by
 * comparing selectedIndex with k().
 */
package com.mivolix.mitania.views.transition.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.k
import com.lanranex.CameraFragment
import com.gt.Logger
import com.nexus.isValidIndex
import com.nexus.makeInvisible
import com.nexus.showView
import com.quabetra.getString
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_camera_mode.*

class CameraModeAdapter(private var fragment: CameraFragment) :
    BaseAdapter<CameraModeAdapter.ModeViewHolder>(fragment) {

    // Only LOOPS and TRANSITIONS pass through unchanged and anything else becomes NORMAL, so the
    // result is always in modes and indexOf on it never returns -1.
    fun normalizeMode(mode: CREATION_MODE): CREATION_MODE {
        Logger.tag("CameraModeAdapter").debug("getCreationMode ")
        return if (mode == CREATION_MODE.LOOPS || mode == CREATION_MODE.TRANSITIONS) mode
        else CREATION_MODE.NORMAL
    }

    // This order fixes the indices (0 TRANSITIONS, 1 NORMAL, 2 LOOPS) that selectNext and
    // selectPrevious step through.
    private val modes = listOf(
        CREATION_MODE.TRANSITIONS,
        CREATION_MODE.NORMAL,
        CREATION_MODE.LOOPS,
    )

    // Starts at 0, so TRANSITIONS is the selected mode until something sets another index.
    private var selectedIndex = 0

    fun getSelectedMode(): CREATION_MODE {
        return modes.get(selectedIndex)
    }

    // Moves only when modes.isValidIndex accepts the next index, so it does not wrap around past
    // LOOPS.
    fun selectNext() {
        if (modes.isValidIndex(selectedIndex + 1)) {
            setSelectedIndex(selectedIndex + 1)
        }
    }

    fun selectPrevious() {
        if (modes.isValidIndex(selectedIndex - 1)) {
            setSelectedIndex(selectedIndex - 1)
        }
    }

    // The index must be valid for modes, because modes[selectedIndex] is read below; the fragment
    // callback and analytics run on every call, even with updateUI false or the same index.
    fun setSelectedIndex(index: Int, updateUI: Boolean = true) {
        Logger.tag("CameraModeAdapter").debug("setIndex ")
        selectedIndex = index
        if (updateUI) {
            postScrollToSelected()
            q()
        }
        fragment.onCreationModeChanged(modes[selectedIndex])
        // Only TRANSITIONS and LOOPS log an event, each with the view model's getState() under
        // "provenance".
        when (modes[selectedIndex]) {
            CREATION_MODE.TRANSITIONS -> {
                Bundle().apply {
                    putString("provenance", fragment.getViewModel().getState())
                }.let { params ->
                    RizzleEvent.transitions_camera_tapped.log(params)
                }
            }
            CREATION_MODE.LOOPS -> {
                Bundle().apply {
                    putString("provenance", fragment.getViewModel().getState())
                }.let { params ->
                    RizzleEvent.loop_camera_tapped.log(params)
                }
            }
            else -> {
                // no tracking
            }
        }
    }

    // It returns early only when the mode is already selected and updateUI is false. Otherwise the
    // passed updateUI is replaced by whether the target index differs from selectedIndex or from
    // the centred position. For example, LOOPS with selectedIndex 0 gives index 2, and 2 differs
    // from 0, so the UI step runs.
    fun selectMode(mode: CREATION_MODE, updateUI: Boolean = true) {
        if (getSelectedMode() == mode && !updateUI) {
            return
        }

        normalizeMode(mode).let { normalized ->
            setSelectedIndex(
                modes.indexOf(normalized),
                modes.indexOf(normalized) != selectedIndex || modes.indexOf(normalized) != findCenterPosition()
            )
        }
    }

    // Passes false so setSelectedIndex skips its own UI step, then calls q() once here; a centre
    // of -1 is ignored.
    fun syncItemsUi() {
        Logger.tag("CameraModeAdapter").debug("updateItemsUi ")
        val centerPos = findCenterPosition()
        if (centerPos != selectedIndex && modes.isValidIndex(centerPos)) {
            setSelectedIndex(centerPos, false)
        }
        q()
    }

    override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
        // NORMAL has no branch of its own and gets the camera label through else.
        when (modes[position]) {
            CREATION_MODE.TRANSITIONS -> getString(R.string.text_transition).let { holder.bindLabel(it) }
            CREATION_MODE.LOOPS -> getString(R.string.text_loop).let { holder.bindLabel(it) }
            else -> getString(R.string.text_camera).let { holder.bindLabel(it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder {
        return ModeViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_camera_mode, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return modes.size
    }

    // Returns -1 when there is no recycler view or no middle view is found.
    fun findCenterPosition(): Int {
        val recyclerView = getRecyclerView() ?: return -1
        // get the middle view from the visible
        val middleView = k().f(recyclerView.layoutManager)
        // its position in the list
        return middleView?.let { recyclerView.h0(it) } ?: -1
    }

    fun postScrollToSelected() {
        // Because of the post, w1 reads selectedIndex when the runnable runs, not when this method
        // is called.
        getRecyclerView()?.post {
            getRecyclerView()?.w1(selectedIndex)
        }
    }

    inner class ModeViewHolder(itemView: View) : BaseViewHolder<String>(itemView) {

        init {
            // Clicking the current selection does nothing; any other click selects it with
            // updateUI at its default of true.
            bindDebouncedClick(itemView) {
                if (selectedIndex != k()) {
                    setSelectedIndex(k())
                }
            }
        }

        override fun bindLabel(data: String) {
            tv_camera_mode.text = data
            itemView.showView()
            // The selected row is fully opaque with its circle shown; the others are drawn at half
            // alpha with the circle invisible.
            if (selectedIndex == k()) {
                itemView.alpha = 1f
                itemView.findViewById<View>(R.id.iv_selected_circle)?.showView()
            } else {
                itemView.alpha = 0.5f
                itemView.findViewById<View>(R.id.iv_selected_circle)?.makeInvisible()
            }
        }
    }
}
