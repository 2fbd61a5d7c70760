/*
 * Wraps an existing fragment as a function that returns that same instance every time.
 */
package com.mivolix.mitania.views.channelPage

import androidx.fragment.app.Fragment

class FragmentProducer(val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return this.fragment
  }
}
