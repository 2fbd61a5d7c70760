/*
 * Gives a file's size in bytes as a reusable function object.
 */
package com.mivolix.mitania.models.dataModels

import java.io.File

internal object FileLength : (File) -> Long {
    override fun invoke(file: File) = file.length()
}
