package app.net.request

import android.os.Handler

/** One request of a batch, the key of its progress entry. */
open class RequestKey

/** Requests sent together; callbacks hear the batch's upload progress on callbackHandler. */
open class RequestBatch(val callbacks: MutableList<Any> = ArrayList(), var callbackHandler: Handler? = null) {
    interface OnProgressCallback {
        fun onProgress(batch: RequestBatch, current: Long, max: Long)
    }
}

/** A stream told which request the bytes written next belong to. */
interface RequestProgressListener {
    fun setCurrentRequest(request: RequestKey?)
}

/** Bytes written for one request; report() passes the count on once it moved. */
class RequestProgress(private val handler: Handler?, private val request: RequestKey) {
    var progress: Long = 0
    var lastReported: Long = 0
    var total: Long = 0
    var interval: Long = com.facebook.FacebookSdk.getOnProgressThreshold()
    var onReport: ((RequestKey, Long, Long) -> Unit)? = null

    fun report() {
        if (progress > lastReported) {
            val current = progress
            val max = total
            onReport?.let { cb -> if (handler == null) cb(request, current, max) else handler.post { cb(request, current, max) } }
            lastReported = progress
        }
    }
}

/** Tells a batch callback the stream's progress, on the batch's handler. */
internal class ProgressUpdateTask(private val callback: RequestBatch.OnProgressCallback, private val stream: ProgressOutputStream) : Runnable {
    override fun run() {
        callback.onProgress(stream.requests, stream.progress, stream.batchSize)
    }
}
