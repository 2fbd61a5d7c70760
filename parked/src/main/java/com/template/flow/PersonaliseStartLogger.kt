package com.template.flow

import com.tp.c

internal object PersonaliseStartLogger : (c) -> Unit {

    /**
     * The argument is unused; only the start of personalisation is logged.
     */
    override fun invoke(disposable: c) {
        com.gt.a.a_4.v("RIZZLE_TEMPLATE")
            .a("Personalise Template flow : Starting personalisation...")
    }
}
