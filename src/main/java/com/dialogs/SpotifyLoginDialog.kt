/*
 * Runs an implicit-grant login for the named service inside a full-screen dialog. onCreate builds
 * a WebView whose client watches for navigation to REDIRECT_URI, then loads the authorization URL
 * built from serviceName. When the redirect arrives, handleRedirect reads the token or error,
 * dismisses the dialog and answers the callback. The finished flag is shared between
 * handleRedirect and the cancel listener, so the callback is answered once on either path.
 */
package com.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.mivolix.mitania.R

/**
 * Login dialog for a social service ("Spotify", "Instagram"): shows the service's authorization
 * page in a WebView and hands the access token from the redirect to the callback.
 */
class SpotifyLoginDialog(
    context: Context,
    private val serviceName: String,
    private val callback: LoginCallback
) : Dialog(context) {

    interface LoginCallback {
        fun onSuccess(authToken: String?)
        fun onError(e: Exception)
    }

    /**
     * Set by handleRedirect before dismiss, so a later cancel adds no error after a result was
     * given.
     */
    private var finished = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false lets the WebView load ordinary pages itself. Only URLs beginning
                // with REDIRECT_URI are consumed here and never loaded.
                if (url == null || !url.startsWith(REDIRECT_URI)) return false
                handleRedirect(Uri.parse(url))
                return true
            }
        }
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setOnCancelListener { if (!finished) callback.onError(Exception("$serviceName login cancelled")) }
        // The client is installed before this load, so even an immediate redirect is intercepted.
        webView.loadUrl(authorizationUrl())
    }

    private fun authorizationUrl(): String {
        // Any serviceName other than "Instagram" falls to the Spotify endpoint, client id and
        // scope.
        val (endpoint, clientId, scope) = when (serviceName) {
            "Instagram" -> Triple("https://api.instagram.com/oauth/authorize", context.getString(R.string.instagram_client_id), "user_profile")
            else -> Triple("https://accounts.spotify.com/authorize", context.getString(R.string.spotify_client_id), "user-read-private")
        }
        return Uri.parse(endpoint).buildUpon()
            .appendQueryParameter("client_id", clientId)
            .appendQueryParameter("response_type", "token")
            .appendQueryParameter("redirect_uri", REDIRECT_URI)
            .appendQueryParameter("scope", scope)
            .build().toString()
    }

    // The token comes back in the fragment of the redirect (implicit grant); an "error" parameter
    // means the user refused or the request was rejected.
    private fun handleRedirect(uri: Uri) {
        finished = true
        // The fragment or query is reparsed as a query on REDIRECT_URI so getQueryParameter can
        // read it. For example, "#access_token=abc&token_type=Bearer" yields token "abc". With
        // neither present, both lookups give null.
        val params = Uri.parse("$REDIRECT_URI?${uri.fragment ?: uri.query ?: ""}")
        val token = params.getQueryParameter("access_token")
        val error = params.getQueryParameter("error") ?: uri.getQueryParameter("error")
        dismiss()
        if (token != null) callback.onSuccess(token)
        else callback.onError(Exception(error ?: "$serviceName login failed"))
    }

    companion object {
        const val REDIRECT_URI = "com.mivolix.mitania://socialcallback"
    }
}
