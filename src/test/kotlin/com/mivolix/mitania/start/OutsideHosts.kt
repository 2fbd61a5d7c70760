package com.mivolix.mitania.start

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import com.mivolix.mitania.models.graphql.NetworkClient
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler

/**
 * The outside services the app's code names by their https addresses (Google's sign-in and
 * YouTube, Spotify), pointed at the server stand-in, and the host's browser:
 *
 * - point(url): sets the settings "mitania.host.<host>" (NetworkClient.HOST_SETTING) for HOSTS to
 *   the stand-in. NetworkClient.getData (OkHttp) reads them; every other https connection made
 *   through java.net.URL (AppAuth's token exchange) goes there through a URL stream handler that is
 *   installed once per JVM (URL's factory can be set only once; Robolectric loads this class per
 *   sandbox, so the handler reads the settings on each connection). The URLs stay https, as AppAuth
 *   asks; a host without a setting is reached as before.
 * - installBrowser(app): a browser in the device's package manager (handles all http and https
 *   pages), which AppAuth looks for before it starts an authorisation.
 * - browse(url): what that browser does with a page: loads it and follows its web redirects; the
 *   first redirect to another scheme (the app's, as an authorisation page answers) is returned.
 */
object OutsideHosts {
    val HOSTS = listOf("accounts.google.com", "oauth2.googleapis.com", "www.googleapis.com", "accounts.spotify.com", "api.spotify.com")
    private const val INSTALLED = "mitania.host.handlerInstalled"
    private const val SET_BY_HOOK = "mitania.host.standIn"
    val BROWSER = ComponentName("com.host.browser", "com.host.browser.BrowserActivity")

    fun point(url: String) {
        for (host in HOSTS) {
            val set = System.getProperty(NetworkClient.HOST_SETTING + host)
            if (set.isNullOrBlank() || set == System.getProperty(SET_BY_HOOK)) System.setProperty(NetworkClient.HOST_SETTING + host, url)
        }
        System.setProperty(SET_BY_HOOK, url)
        synchronized(System::class.java) {
            if (System.getProperty(INSTALLED) != null) return
            val plain = URL("https://localhost/") // made before the factory: keeps the JVM's own https handler
            URL.setURLStreamHandlerFactory { protocol ->
                if (protocol != "https") null else object : URLStreamHandler() {
                    override fun openConnection(u: URL): URLConnection =
                        System.getProperty(NetworkClient.HOST_SETTING + u.host)?.let { URL(it.trimEnd('/') + u.file).openConnection() }
                            ?: URL(plain, u.toExternalForm()).openConnection()
                }
            }
            System.setProperty(INSTALLED, "true")
        }
    }

    fun installBrowser(app: Application) {
        val pm = shadowOf(app.packageManager)
        if (app.packageManager.getInstalledPackages(0).any { it.packageName == BROWSER.packageName }) return
        pm.installPackage(PackageInfo().apply {
            packageName = BROWSER.packageName
            applicationInfo = ApplicationInfo().apply { packageName = BROWSER.packageName }
            @Suppress("DEPRECATION") signatures = arrayOf(Signature("0b0b"))
        })
        pm.addActivityIfNotPresent(BROWSER)
        pm.addIntentFilterForActivity(BROWSER, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
    }

    fun browse(url: String): String {
        var page = url
        repeat(10) {
            val c = URL(page).openConnection() as HttpURLConnection
            c.instanceFollowRedirects = false
            val location = c.getHeaderField("Location")
            c.disconnect()
            if (c.responseCode !in 300..399 || location == null) throw AssertionError("browser: $page answered ${c.responseCode}, no redirect")
            page = URI(page).resolve(location).takeIf { it.scheme == "http" || it.scheme == "https" }?.toString() ?: return location
        }
        throw AssertionError("browser: too many redirects from $url")
    }
}
