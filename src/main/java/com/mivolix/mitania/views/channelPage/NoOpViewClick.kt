/*
 * A shared click handler that accepts any view and does nothing.
 */
package com.mivolix.mitania.views.channelPage

import android.view.View

object NoOpViewClick : (View) -> Unit {
  override fun invoke(view: View) {}
}
