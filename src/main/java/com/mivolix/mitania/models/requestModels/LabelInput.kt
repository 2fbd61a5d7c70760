/*
 * Turns a Label or a Sticker into one request input with text, start time, duration and box type.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.Sticker

data class LabelInput(var text: String, var startTime: Long, var duration: Long, var boxType: String) {
    companion object {
        fun getObj(label: Label): LabelInput {
            return LabelInput(label.text, label.startTime, label.duration, label.boxType)
        }

        /**
         * Stickers get a fixed marker text and an empty box type.
         */
        fun getObj(sticker: Sticker): LabelInput {
            return LabelInput("#sticker#", sticker.startTime, sticker.duration, "")
        }
    }
}
