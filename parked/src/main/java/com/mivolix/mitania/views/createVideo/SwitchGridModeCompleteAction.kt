package com.mivolix.mitania.views.createVideo

import h.d.c0.a

object SwitchGridModeCompleteAction : a {
    /**
     * run is empty, so invoking this object has no effect.
     */
    override fun run() {
    }
}
