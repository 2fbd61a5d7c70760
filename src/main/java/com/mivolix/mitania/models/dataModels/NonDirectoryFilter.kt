/*
 * Function object that accepts any path that is not a directory.
 */
package com.mivolix.mitania.models.dataModels

import java.io.File

internal object NonDirectoryFilter : (File) -> Boolean {
    override fun invoke(file: File) = !file.isDirectory
}
