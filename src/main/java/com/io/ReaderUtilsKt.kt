package com.io

import java.io.BufferedReader
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/**
 * Copies this reader to the given writer, returning the number of characters copied, using the given [bufferSize] for an intermediate buffer.
 * The caller is responsible for closing both of these resources.
 *
 * @param bufferSize the size of the intermediate buffer used for copying, 8192 characters by default
 */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Counts the characters each read actually returns, so the total is exact even when a read
    // fills only part of the buffer.
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // Loops until read returns -1 at end of stream. The reader and the writer are both left open.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}
/**
 * Performs the [action] for each line of this reader.
 * The reader is closed afterwards.
 */
fun Reader.forEachLine(action: (String) -> Unit): Unit = useLines { it.forEach(action) }

/**
 * Creates a sequence that returns all lines in this reader.
 * The sequence can be iterated only once.
 */
fun BufferedReader.lineSequence(): Sequence<String> = generateSequence { this.readLine() }.constrainOnce()

/**
 * Reads this reader content as a list of lines.
 *
 * Do not use this function for huge files.
 */
fun Reader.readLines(): List<String> {
    val result = ArrayList<String>()
    // forEachLine closes the reader, so it cannot be read again after this call.
    forEachLine { result.add(it) }
    return result
}
fun Reader.readText(): String {
    val sb = StringWriter()
    // copyTo does not close the reader, so the caller still has to close it.
    copyTo(sb)
    return sb.toString()
}
