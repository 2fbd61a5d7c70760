package com.mivolix.mitania.views.customViews

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A dialog docked to the top or bottom edge that shows a web page inside the app. webLink loads
 * the page; `webLink(url) to title` also sets the dialog's title.
 */
class AlertController(context: Context, direction: ALERT_DIRECTION) : Dialog(context) {

    enum class ALERT_DIRECTION {
        TOP,
        BOTTOM
    }

    private val webView = WebView(context).apply {
        // Links inside the page stay in this view.
        webViewClient = WebViewClient()
    }

    init {
        setContentView(webView)
        window?.setGravity(if (direction == ALERT_DIRECTION.TOP) Gravity.TOP else Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun webLink(url: String): WebLink {
        webView.loadUrl(url)
        return WebLink()
    }

    inner class WebLink {
        infix fun to(title: String) {
            setTitle(title)
        }
    }
}
