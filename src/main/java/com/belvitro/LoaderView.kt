/*
 * A loader overlay that inflates its layout into itself at construction and keeps references to
 * its child views. setProgress shows the progress ring and percentage animation, hides the
 * infinite animation and writes a formatted percentage. showIndeterminate shows the infinite
 * animation and the message. showPreparing runs setProgress(0) first and then replaces its text.
 * All view references are nullable, so a missing child view is skipped silently.
 */
package com.belvitro

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.nexus.math.makeInvisible
import com.nexus.math.showView
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.views.customViews.ColorfulRingProgressView

class LoaderView(context: Context) : ConstraintLayout(context) {
    private var infiniteLoader: LottieAnimationView? = null
    private var ringProgress: ColorfulRingProgressView? = null
    private var messageView: TextView? = null
    private var percentageLoader: LottieAnimationView? = null

    init {
        initViews()
    }

    fun initViews() {
        // Because this view is passed as the root, inflate attaches the layout and returns the
        // LoaderView itself. The id check therefore gives this view an id if it has none.
        val view = View.inflate(context, R.layout.layout_common_loader, this)
        if (view.id == View.NO_ID) {
            view.id = View.generateViewId()
        }

        ringProgress = view.findViewById(R.id.circular_progress)
        messageView = view.findViewById(R.id.loader_textview)
        infiniteLoader = view.findViewById(R.id.loading_inifnite)
        percentageLoader = view.findViewById(R.id.loading_percentage)
    }

    fun showPreparing() {
        setProgress(0)
        // This must come after setProgress(0), which otherwise leaves the formatted "0" progress
        // text in place.
        this.messageView?.text = getString2(R.string.preparing_template_text)
    }

    fun showIndeterminate() {
        infiniteLoader?.showView()
        messageView?.showView()
    }

    /**
     * For example, 40 puts the ring at 40 and formats 40 into the progress placeholder string.
     */
    fun setProgress(progress: Int) {
        ringProgress?.showView()
        ringProgress?.setPercent(progress)

        messageView?.text = String.format(getString2(R.string.text_progress_placeholder), progress)

        percentageLoader?.showView()
        infiniteLoader?.makeInvisible()
    }

    fun setText(text: String?) {
        messageView?.text = text
    }
}
