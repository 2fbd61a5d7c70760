package com.mivolix.mitania.views.customViews.snackbar

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.lang.ref.WeakReference

/**
 * SnackbarManager Deals with displaying snackbars in a sequential manner.
 *
 * It supports timeouts.
 */
class SnackbarManager
    private constructor() {
    // Lock object
    private val mLock: Any

    // SnackBar records
    private var mNextSnackBar: SnackBarRecord? = null
    private var mCurrentSnackBar: SnackBarRecord? = null
    private val mHandler: Handler
    // Holds at most one shown and one pending record; a new callback replaces any pending one,
    // which is dropped without being dismissed.
    fun show(duration: Int, callback: Callback) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                // Means that the callback is already in the queue. We'll just update the duration
                if (mCurrentSnackBar != null) {
                    mCurrentSnackBar!!.duration = duration
                }

                // If this is the Snackbar currently being shown, call re-schedule it's
                // timeout
                mHandler.removeCallbacksAndMessages(mCurrentSnackBar)
                scheduleTimeoutLocked(mCurrentSnackBar!!)
                return
            } else if (isNextSnackbar(callback)) {
                // Means that the callback already exists in the queue...
                mNextSnackBar?.duration = duration
            } else {
                // Else create a record and push it to the front
                mNextSnackBar = SnackBarRecord(duration, callback)
            }
            // A still-reachable current snackbar is asked to dismiss, and the pending one is shown
            // from onDismissed. If its callback was collected, nothing can dismiss it, so it is
            // dropped and the next shown at once.
            if (mCurrentSnackBar != null && cancelSnackbarLocked(mCurrentSnackBar!!, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_CONSECUTIVE)) {
                // Means that the snackbar is about to close
                // Wait till it get's close
                return
            }

            // Clear current snackbar since nothing can be done about it
            mCurrentSnackBar = null
            showNextSnackbarLocked()
        }
    }

    fun dismiss(callback: Callback, event: Int) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                cancelSnackbarLocked(mCurrentSnackBar!!, event)
            } else if (isNextSnackbar(callback)) {
                cancelSnackbarLocked(mNextSnackBar!!, event)
            }
        }
    }

    fun onShown(callback: Callback) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                // The timeout starts only once the snackbar reports it is shown, not when show is
                // requested.
                scheduleTimeoutLocked(mCurrentSnackBar!!)
            }
        }
    }

    fun onDismissed(callback: Callback) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                mCurrentSnackBar = null
                if (mNextSnackBar != null) {
                    showNextSnackbarLocked()
                }
            }
        }
    }

    fun cancelTimeout(callback: Callback) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                mHandler.removeCallbacksAndMessages(mCurrentSnackBar)
            }
        }
    }

    // Restarts the full delay, not the time remaining when cancelTimeout ran.
    fun restoreTimeout(callback: Callback) {
        synchronized(mLock) {
            if (isCurrentSnackbar(callback)) {
                scheduleTimeoutLocked(mCurrentSnackBar!!)
            }
        }
    }

    fun isCurrentOrNext(callback: Callback): Boolean {
        synchronized(mLock) { return isCurrentSnackbar(callback) || isNextSnackbar(callback) }
    }

    fun isCurrent(callback: Callback): Boolean {
        synchronized(mLock) { return isCurrentSnackbar(callback) }
    }

    /**
     * Method should be called only when there is a lock over mLock
     * @param record the record to close
     * @param event The event
     */
    private fun cancelSnackbarLocked(record: SnackBarRecord, event: Int): Boolean {
        val callback = record.callback.get()
        if (callback != null) {
            callback.dismiss(event)
            return true
        }
        return false
    }

    private fun showNextSnackbarLocked() {
        if (mNextSnackBar != null) {
            mCurrentSnackBar = mNextSnackBar
            mNextSnackBar = null
            val callback = mCurrentSnackBar!!.callback.get()
            if (callback != null) {
                callback.show()
            } else {
                // The callback is no longer reachable, so nothing is shown
                mCurrentSnackBar = null
            }
        }
    }

    private fun handleTimeout(record: SnackBarRecord) {
        synchronized(mLock) {
            // Identity check ignores a timeout whose record is no longer current or pending.
            if (mCurrentSnackBar === record || mNextSnackBar === record) {
                cancelSnackbarLocked(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT)
            }
        }
    }

    private fun scheduleTimeoutLocked(record: SnackBarRecord) {
        // Positive durations are milliseconds, e.g. 4000 waits 4000 ms; LENGTH_SHORT waits 1500
        // ms; any other non-positive value except LENGTH_INDEFINITE waits 2750 ms.
        if (record.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            return
        }
        var delay = LONG_DURATION_MS
        if (record.duration > 0) {
            delay = record.duration
        } else if (record.duration == BaseTransientBottomBar.LENGTH_SHORT) {
            delay = SHORT_DURATION_MS
        }
        mHandler.removeCallbacksAndMessages(record)
        mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_TIMEOUT, record), delay.toLong())
    }

    private fun isCurrentSnackbar(callback: Callback): Boolean {
        return mCurrentSnackBar != null && mCurrentSnackBar!!.isSnackBar(callback)
    }

    private fun isNextSnackbar(callback: Callback): Boolean {
        return mNextSnackBar != null && mNextSnackBar!!.isSnackBar(callback)
    }

    /**
     * Interface for interacting with the snackbar
     */
    interface Callback {
        fun dismiss(event: Int)
        fun show()
    }

    /**
     * Class responsible for handling a snackbar's state and associated callback
     */
    class SnackBarRecord(var duration: Int, callback: Callback) {
        /**
         * Held weakly so the manager never keeps a snackbar alive; once collected, the record
         * matches no callback.
         */
        val callback: WeakReference<Callback>
        internal fun isSnackBar(callback: Callback?): Boolean {
            return callback != null && this.callback.get() === callback
        }

        init {
            this.callback = WeakReference(callback)
        }
    }

    companion object {
        private const val MSG_TIMEOUT = 0
        private const val SHORT_DURATION_MS = 1500
        private const val LONG_DURATION_MS = 2750
        private var sSnackbarManager: SnackbarManager? = null
        fun getInstance(): SnackbarManager {
            if (sSnackbarManager == null) {
                sSnackbarManager = SnackbarManager()
            }
            return sSnackbarManager!!
        }
    }

    init {
        mLock = Any()
        // Timeouts run on the main thread, so callbacks are dismissed there.
        mHandler = Handler(Looper.getMainLooper(), Handler.Callback { message ->
            when (message.what) {
                MSG_TIMEOUT -> {
                    handleTimeout(message.obj as SnackBarRecord)
                    return@Callback true
                }
            }
            false
        })
    }
}
