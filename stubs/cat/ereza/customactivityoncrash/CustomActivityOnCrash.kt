// Stand-in for the crash-screen library "CustomActivityOnCrash" (cat.ereza:customactivityoncrash),
// which is not served here. Only the members the app calls; own code written from the callers:
// an uncaught exception opens the configured error activity with the stack trace, then the
// previous handler runs.
package cat.ereza.customactivityoncrash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import cat.ereza.customactivityoncrash.config.CaocConfig
import java.io.PrintWriter
import java.io.StringWriter

object CustomActivityOnCrash {
    private const val EXTRA_CONFIG = "cat.ereza.customactivityoncrash.EXTRA_CONFIG"
    private const val EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE"

    @Volatile
    private var config: CaocConfig = CaocConfig()

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun install(context: Context) {
        this.context = context.applicationContext
    }

    internal fun install(newConfig: CaocConfig) {
        config = newConfig
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        if (previous is CrashHandler) return
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previous))
    }

    private class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            val app = context ?: currentApplication()
            val errorActivity = config.errorActivityClass
            if (!config.isEnabled || app == null || errorActivity == null) {
                previous?.uncaughtException(thread, throwable)
                return
            }
            if (config.backgroundMode != CaocConfig.BACKGROUND_MODE_CRASH) {
                val writer = StringWriter()
                throwable.printStackTrace(PrintWriter(writer))
                val intent = Intent(app, errorActivity)
                    .putExtra(EXTRA_STACK_TRACE, writer.toString())
                    .putExtra(EXTRA_CONFIG, config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                app.startActivity(intent)
            }
            previous?.uncaughtException(thread, throwable)
        }
    }

    private fun currentApplication(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getStackTraceFromIntent(intent: Intent): String? = intent.getStringExtra(EXTRA_STACK_TRACE)

    @JvmStatic
    fun getConfigFromIntent(intent: Intent): CaocConfig? = intent.getSerializableExtra(EXTRA_CONFIG) as? CaocConfig

    @JvmStatic
    fun getAllErrorDetailsFromIntent(context: Context, intent: Intent): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
        } catch (e: Exception) {
            "Unknown"
        }
        return buildString {
            append("Build version: ").append(versionName).append("\n")
            append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n")
            append("OS version: Android ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n\n")
            append("Stack trace:\n").append(getStackTraceFromIntent(intent) ?: "")
        }
    }

    /** Starts the app afresh; the process is left running (the host JVM must survive it). */
    @JvmStatic
    fun restartApplication(activity: Activity, config: CaocConfig) {
        val target = config.restartActivityClass
        val intent = if (target != null) Intent(activity, target)
        else activity.packageManager.getLaunchIntentForPackage(activity.packageName)
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.finish()
            activity.startActivity(intent)
        }
    }
}
