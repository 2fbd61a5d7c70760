package com.mivolix.mitania.models.responseModels

import com.melvonia.model.i2
import com.melvonia.model.s2

open class GarvivikSearch : s2() {
    /**
     * Every new instance starts with id 1 unless it is set explicitly.
     */
    var id: Int = 1
    var history: i2<String> = i2()
}
