package com.quarevex

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Both values are passed on unchanged, with no checks on the key or bundle.
 */
fun Fragment.setFragmentResult(requestKey: String, result: Bundle) {
  I0().r1(requestKey, result)
}

fun Fragment.setFragmentResultListener(
  requestKey: String,
  listener: (
    requestKey: String,
    bundle: Bundle
  ) -> Unit
) {
  I0().s1(
      requestKey,
      this,
      listener
  )
}
