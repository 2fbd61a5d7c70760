/*
 * Registers a callback object with n.d. When its b method is invoked, it asks e.a about five e.b
 * flags in turn and runs the matching initializer only for each flag whose callback reports true.
 * The whole registration is skipped when com.k6.a.d returns true for this class. Any Throwable
 * thrown while registering is handed to com.k6.a.b.
 */
package com.s5

import com.a6.f
import com.f6.e
import com.f6.i
import com.f6.n
import com.x5.k

internal object FeatureInitializer {
    @JvmStatic
    fun initFeatures() {
        if (com.k6.a.d(FeatureInitializer::class.java)) {
            return
        }

        try {
            n.d(object : n.b {
                override fun b(appSettings: i?) {
                    e.a(e.b.AAM) { aamEnabled ->
                        if (aamEnabled) {
                            com.t5.b.b()
                        }
                    }
                    e.a(e.b.RestrictiveDataFiltering) { rdfilterEnabled ->
                        if (rdfilterEnabled) {
                            com.c6.a.a()
                        }
                    }
                    e.a(e.b.PrivacyProtection) { ppEnabled ->
                        if (ppEnabled) {
                            f.f()
                        }
                    }
                    e.a(e.b.EventDeactivation) { eventDeactivationEnabled ->
                        if (eventDeactivationEnabled) {
                            com.w5.a.a()
                        }
                    }
                    e.a(e.b.IapLogging) { iapLoggingEnabled ->
                        if (iapLoggingEnabled) {
                            k.a()
                        }
                    }
                }

                // The a callback does nothing, so only b leads to any initialization.
                override fun a() {}
            })
        } catch (e: Throwable) {
            com.k6.a.b(e, FeatureInitializer::class.java)
        }
    }
}
