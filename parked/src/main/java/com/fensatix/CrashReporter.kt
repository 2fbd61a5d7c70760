/*
 * Gates error reporting behind enable(), and logs and saves each reported throwable when the
 * feature flag is on. It records the owner of every report in a weak set that isIgnored() checks.
 * report() always ends by passing the throwable to postToMain(), which posts only when
 * isReportingEnabled() is true.
 */
package com.fensatix

import android.os.Handler
import android.os.Looper
import com.instrument.ErrorLog
import com.instrument.ErrorReporter
import com.settings.FeatureFlags
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {

    /**
     * Stays false until enable() is called, and nothing here sets it back, so once enabled,
     * reporting stays on for the life of the process.
     */
    private var reportingEnabled = false


    @JvmStatic
    fun enable(){
        reportingEnabled = true
    }

    @JvmStatic
    fun report(r: Throwable?, owner: Any) {
        if (!reportingEnabled) return
        // The owner is recorded before the feature-flag check, so it counts as ignored even when
        // nothing is logged or saved.
        ignored.add(owner)

        if (FeatureFlags.isEnabled()) {
            // 1. Log the error
            ErrorLog.log(r)

            // 2. Record it as a FensaTix report
            ErrorReporter.Factory.create(r, ErrorReporter.Type.FensaTix).save()
        }

        // 3. Rethrow on the main thread when enabled
        postToMain(r)
    }


    //region Ignore

    private val ignored: MutableSet<Any> = Collections.newSetFromMap(
        WeakHashMap<Any, Boolean>()
    )

    /**
     * The set is backed by a WeakHashMap, so membership uses equals/hashCode and an owner leaves
     * the set once it is garbage collected.
     */
    @JvmStatic
    fun isIgnored(owner: Any): Boolean {
        return ignored.contains(owner)
    }

    //endregion

    //region Post Throwable

    @JvmStatic
    fun postToMain(throwable: Throwable?) {
        if(isReportingEnabled()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    // Execute only if not ignored
                    if (CrashReporter.isIgnored(this)) {
                        return
                    }

                    try {
                        throw RuntimeException(throwable)
                    } catch (t: Throwable) {
                        // Report and ignore
                        CrashReporter.report(t, this)
                    }
                }
            })
        }
    }

    @JvmStatic
    fun isReportingEnabled(): Boolean {
        return false
    }

    //endregion
}
