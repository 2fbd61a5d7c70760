/*
 * Queues snackbars so that at most one is current and one waits as next, with all state guarded by
 * a single lock. show queues the new record and asks the current snackbar to dismiss itself. That
 * snackbar must then call onDismissed, which promotes the next record and calls its onShown. Its
 * view must in turn call onShown here to start the timer. Timeouts are main-looper messages
 * tokened by their record. Callbacks are held weakly, so a collected snackbar is treated as
 * absent.
 */
package com.prineto

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

class SnackbarManager private constructor() {
  private val lock = Any()
  /**
   * Each timeout message carries its record as obj. removeCallbacksAndMessages(record) can
   * therefore cancel one record's timer without touching the others.
   */
  private val handler = Handler(Looper.getMainLooper(), object : Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
      when (message.what) {
        MSG_TIMEOUT -> {
          handleTimeout(message.obj as SnackBarRecord)
          return true
        }
      }
      return false
    }
  })
  private var currentRecord: SnackBarRecord? = null
  private var nextRecord: SnackBarRecord? = null

  interface Callback {
    fun onShown()
    fun onDismissed(event: Int)
  }

  /**
   * Showing a snackbar that is already current only updates its duration and restarts its timer.
   * Any other callback replaces whatever record was queued as next.
   */
  internal fun show(duration: Int, callback: Callback) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        currentRecord!!.duration = duration
        handler.removeCallbacksAndMessages(currentRecord)
        scheduleTimeout(currentRecord)
        return
      } else if (isNext(callback)) {
        nextRecord!!.duration = duration
      } else {
        nextRecord = SnackBarRecord(duration, callback)
      }
      // Dismiss event 4 is sent to the current snackbar when a new one replaces it
      if (currentRecord != null && cancelSnackBarLocked(currentRecord!!, 4)) {
        return
      }
      // Reached when there is no current snackbar or its callback was collected, so the queued one
      // is shown at once.
      currentRecord = null
      showNextSnackBarLocked()
    }
  }

  /**
   * Only notifies the callback; the records stay in place until the snackbar reports back through
   * onDismissed.
   */
  internal fun dismiss(callback: Callback, event: Int) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        cancelSnackBarLocked(currentRecord!!, event)
      } else if (isNext(callback)) {
        cancelSnackBarLocked(nextRecord!!, event)
      }
    }
  }

  /**
   * Clears the current slot and promotes the queued snackbar, if any.
   */
  internal fun onDismissed(callback: Callback) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        currentRecord = null
        if (nextRecord != null) {
          showNextSnackBarLocked()
        }
      }
    }
  }

  internal fun onShown(callback: Callback) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        scheduleTimeout(currentRecord)
      }
    }
  }

  /**
   * cancelTimeout and restoreTimeout pause and resume the timer. Restoring starts the full
   * duration again rather than the time that was left.
   */
  internal fun cancelTimeout(callback: Callback) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        handler.removeCallbacksAndMessages(currentRecord)
      }
    }
  }

  internal fun restoreTimeout(callback: Callback) {
    synchronized(lock) {
      if (isCurrent(callback)) {
        scheduleTimeout(currentRecord)
      }
    }
  }

  internal fun isCurrentOrNext(callback: Callback): Boolean {
    synchronized(lock) {
      return isCurrent(callback) || isNext(callback)
    }
  }

  private fun showNextSnackBarLocked() {
    nextRecord?.let {
      currentRecord = nextRecord
      nextRecord = null
      // If the promoted callback was collected, the current slot is emptied and nothing further is
      // promoted.
      it.callbackRef.get()?.onShown() ?: run { currentRecord = null }
    }
  }

  /**
   * Returns false when the callback is gone, which show treats as having no current snackbar.
   */
  private fun cancelSnackBarLocked(
      record: SnackBarRecord,
      event: Int
  ): Boolean {
    val callback = record.callbackRef.get()
    return if (callback != null) {
      callback.onDismissed(event)
      true
    } else {
      false
    }
  }

  private fun isCurrent(callback: Callback): Boolean {
    return currentRecord != null && currentRecord!!.matches(callback)
  }

  private fun isNext(callback: Callback): Boolean {
    return nextRecord != null && nextRecord!!.matches(callback)
  }

  private fun handleTimeout(record: SnackBarRecord) {
    synchronized(lock) {
      // Identity checks drop a timeout that fires after its record has left both slots.
      if (currentRecord === record || nextRecord === record) {
        // Dismiss event 2 marks a timeout
        cancelSnackBarLocked(record, 2)
      }
    }
  }

  private class SnackBarRecord(var duration: Int, callback: Callback) {
    val callbackRef: WeakReference<Callback>

    init {
      this.callbackRef = WeakReference(callback)
    }

    fun matches(callback: Callback?): Boolean {
      return callback != null && this.callbackRef.get() === callback
    }
  }

  private fun scheduleTimeout(record: SnackBarRecord?) {
    if (record!!.duration == -2) {
      // If we're set to indefinite, we don't want to set a timeout
      return
    }
    // Duration codes: -2 is indefinite, -1 gives 3000 ms, positive values are used as
    // milliseconds, and 0 or any other negative value falls back to 4000 ms.
    var durationMs = LONG_DURATION_MS
    if (record.duration > 0) {
      durationMs = record.duration
    } else if (record.duration == -1) {
      durationMs = SHORT_DURATION_MS
    }
    // Removing first keeps at most one pending timeout per record.
    handler.removeCallbacksAndMessages(record)
    handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), durationMs.toLong())
  }

  companion object {
    val LONG_DURATION_MS = 4000
    internal val SHORT_DURATION_MS = 3000
    internal val MSG_TIMEOUT = 0
    private var instance: SnackbarManager? = null

    /**
     * Created lazily on the first call and reused afterwards.
     */
    fun getInstance(): SnackbarManager {
      if (instance == null) {
        instance = SnackbarManager()
      }
      return instance as SnackbarManager
    }
  }
}
