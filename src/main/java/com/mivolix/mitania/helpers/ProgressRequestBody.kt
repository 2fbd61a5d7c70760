/*
 * Reports upload progress as a whole percentage while an OkHttp request body is written. writeTo
 * wraps the outgoing sink in a CountingSink and buffers it, then lets the wrapped body write
 * through it. Each chunk that reaches the sink adds to a running byte count, which is compared
 * with the wrapped body's length and passed to the listener.
 */
package com.mivolix.mitania.helpers

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class ProgressRequestBody(private val mDelegate: RequestBody, private var mListener: ProgressListener?) : RequestBody() {
    private var mCountingSink: CountingSink? = null

    interface ProgressListener {
        fun onProgress(progress: Int)
    }

    override fun contentType(): MediaType? {
        return mDelegate.contentType()
    }

    /**
     * Returns -1 instead of throwing when the wrapped body cannot give its length, and
     * CountingSink then reports no progress.
     */
    override fun contentLength(): Long {
        try {
            return mDelegate.contentLength()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return -1
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // A new CountingSink is made on each call, so a repeated write starts counting from zero.
        mCountingSink = CountingSink(sink)
        val bufferedSink = mCountingSink!!.buffer()
        mDelegate.writeTo(bufferedSink)
        // The flush pushes the last buffered bytes through CountingSink, so the final chunk is
        // counted.
        bufferedSink.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {

        private var bytesWritten: Long = 0

        @Throws(IOException::class)
        override fun write(source: Buffer, byteCount: Long) {
            bytesWritten += byteCount
            val length = contentLength()
            if (mListener != null && length > 0) {
                mListener!!.onProgress((100F * bytesWritten / length).toInt())
            }
            super.write(source, byteCount)
        }

    }
}
