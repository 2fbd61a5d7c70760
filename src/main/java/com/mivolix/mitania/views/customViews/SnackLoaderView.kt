/*
 * Inflates a progress bar and a text label into itself and offers three ways to show them: a timed
 * text message that hides the progress bar, a progress update, and plain status text. Each call
 * makes the whole view shown first.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.showView
import com.mivolix.mitania.R

class SnackLoaderView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var progressBar: ProgressBar? = null
    private var loaderText: TextView? = null
    init {
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.layout_feed_loader_view, this).apply {
            progressBar = findViewById(R.id.progress_bar)
            loaderText = findViewById(R.id.loader_text)
        }
    }

    fun showMessage(text: String, duration: Long) {
        showView()
        progressBar?.hideView()
        loaderText?.text = text
        // Calls makeInvisible after duration milliseconds; a later call does not cancel a hide
        // that is still pending.
        postDelayed({ makeInvisible() }, duration)
    }

    fun setProgress(downloadProgress: Int) {
        showView()
        // Shows the progress bar again, since showMessage hides it.
        progressBar?.showView()
        progressBar?.progress = downloadProgress
    }

    fun setStatusText(text: String) {
        showView()
        loaderText?.text = text
    }
}
