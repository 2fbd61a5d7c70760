/*
 * Turns accelerometer readings into shake callbacks. Each event's x, y and z values are divided by
 * Earth gravity, their combined magnitude is computed, and the stored listener's onShake runs when
 * that magnitude is above SHAKE_THRESHOLD. Events that arrive before setListener has stored a
 * listener are ignored. Every entry point first checks CrashReporter.isDisabled, and errors thrown
 * inside are passed to CrashReporter.handleThrowable.
 */
package com.jalvovo

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.fensatix.CrashReporter
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    fun setListener(listener: OnShakeListener?) {
        if (CrashReporter.isDisabled(this)) return
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(e, this)
        }
    }

    private var listener: OnShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashReporter.isDisabled(this)) return
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashReporter.isDisabled(this)) return
        try {
            listener?.run {
                // Only indices 0 to 2 are read, so the event must carry at least three values.
                val gX = (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble()
                val gY = (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble()
                val gZ = (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble()

                // gForce will be close to 1 when there is no movement.
                val gForce = sqrt(gX * gX + gY * gY + gZ * gZ)

                // Example: readings of (0, 0, 24.5) m/s² give about 2.5 g, which is above 2.3, so
                // onShake fires; a device at rest gives about 1 g and does not.
                if (gForce > SHAKE_THRESHOLD) {
                    onShake()
                }
            }
        } catch (e: Throwable) {
            CrashReporter.handleThrowable(e, this)
        }
    }



    interface OnShakeListener {
        fun onShake()
    }

    companion object {
        private const val SHAKE_THRESHOLD = 2.3
    }
}
