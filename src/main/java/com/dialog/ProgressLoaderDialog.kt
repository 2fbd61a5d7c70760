/*
 * Shows a progress dialog whose content is a LoaderView, either spinning without end or showing a
 * preparing state until percent updates arrive. The infinite flag travels from newInstance through
 * the arguments, is read in onCreate, and decides the mode when onCreateView builds the view.
 * Percent values are pushed in later through updateProgress or setProgressValue.
 */
package com.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.belvitro.LoaderView
import com.mivolix.mitania.models.Progress

open class ProgressLoaderDialog : RizzleDialog() {
    private val viewCache = mutableMapOf<Int, View?>()
    private var infinite = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because onCreate runs before onCreateView. Missing arguments select the
        // preparing, non-infinite mode.
        infinite = arguments?.getBoolean("INFINITE", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LoaderView {
        return LoaderView(inflater.context).apply {
            if (infinite) {
                showIndeterminate()
            } else {
                showPreparing()
            }
        }
    }

    override fun setOnDismissListener(onDismissListener: DismissListener): ProgressLoaderDialog {
        super.setOnDismissListener(onDismissListener)
        return this
    }

    override fun setListener(listener: DialogActionListener): ProgressLoaderDialog {
        super.setListener(listener)
        return this
    }

    fun setProgressValue(progress: Int) {
        // Updates are ignored while the fragment is not added or has no view yet or any more.
        if (!this.isAdded) return
        (view as? LoaderView)?.setProgress(progress)
    }

    /**
     * Forwards the percent from a Progress model to setProgressValue, which checks isAdded again.
     */
    fun updateProgress(progress: Progress) {
        if (!this.isAdded) return
        setProgressValue(progress.progressPercent)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        viewCache.clear()
    }

    companion object {
        fun newInstance(targetFragment: FragmentActivity?, infinite: Boolean): ProgressLoaderDialog {
            return ProgressLoaderDialog().apply {
                setActivity(targetFragment)
                arguments = Bundle().apply {
                    putBoolean("INFINITE", infinite)
                }
            }
        }
    }
}
