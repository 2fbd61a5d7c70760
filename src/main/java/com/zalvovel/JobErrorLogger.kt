/*
 * On any error, calls deleteFile on the held path; the throwable is not used.
 */
package com.zalvovel

import com.nexus.math.deleteFile

class JobErrorLogger(private val path: String) : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    path.deleteFile()
  }
}
