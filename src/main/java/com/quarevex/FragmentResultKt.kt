/*
 * These extensions route fragment results through the parent fragment manager, with each listener
 * tied to this fragment.
 */
package com.quarevex

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.setFragmentResult(requestKey: String, result: Bundle) {
  parentFragmentManager.setFragmentResult(requestKey, result)
}

fun Fragment.setFragmentResultListener(
  requestKey: String,
  listener: (
    requestKey: String,
    bundle: Bundle
  ) -> Unit
) {
  // Passing this as the lifecycle owner removes the listener once the fragment is destroyed.
  parentFragmentManager.setFragmentResultListener(
      requestKey,
      this,
      listener
  )
}
