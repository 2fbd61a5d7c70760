package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.resources.ViewIds
import com.nexus.math.disableView
import com.tp.c

    class DisableSaveLayoutAction(val view: View): (c)->Unit {
        /**
         * The argument is not used; the save layout is disabled whenever this runs.
         */
        override fun invoke(d: c) {
            view.findViewById<ConstraintLayout>(ViewIds.save_layout).disableView()
        }
    }
