/*
 * Takes an RxJava Disposable, as a subscribe callback would, and ignores it. It disables the save
 * layout found in the given view.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivolix.mitania.R
import com.nexus.math.disableView
import io.reactivex.disposables.Disposable

    class DisableSaveLayoutAction(val view: View): (Disposable)->Unit {
        override fun invoke(d: Disposable) {
            view.findViewById<ConstraintLayout>(R.id.save_layout).disableView()
        }
    }
