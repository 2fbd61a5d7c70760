/*
 * Callable returning the stored filePath unchanged each time it is called.
 */
package com.mivolix.mitania.viewModels

import java.util.concurrent.Callable

class WatermarkFilePathCallable(private val filePath: String, private val tempFilePath: String):Callable<String>{
    override fun call(): String {
        return filePath
    }
}
