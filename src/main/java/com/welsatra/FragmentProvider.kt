/*
 * Supplier that returns the fragment given at construction on every call.
 */
package com.welsatra

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
  override fun invoke(): Fragment {
    return fragment
  }
}
