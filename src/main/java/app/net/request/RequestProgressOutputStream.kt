/*
 * Measures a request body without keeping its bytes: each write only adds its length to the
 * running totals. The totals are kept for whichever request setCurrentRequest last selected,
 * giving each request its own progress entry in the map and a byte count for the batch.
 */
package app.net.request

import android.os.Handler
import java.io.OutputStream

internal class RequestProgressOutputStream(private val handler: Handler) :
    OutputStream(), RequestProgressListener {
    private val progressMap = HashMap<RequestKey, RequestProgress>()
    private var currentRequest: RequestKey? = null
    private var currentProgress: RequestProgress? = null
    private var batchByteCount = 0

    override fun setCurrentRequest(request: RequestKey?) {
        this.currentRequest = request
        currentProgress = request?.let { progressMap[it] }
    }

    private fun addBytes(count: Long) {
        // Bytes written while no request is selected are dropped and not counted toward the batch
        // either.
        val request = currentRequest ?: return
        // Creates the request's entry on the first write, so requests that write nothing get no
        // entry.
        if (currentProgress == null) {
            val progress = RequestProgress(handler, request)
            currentProgress = progress
            progressMap[request] = progress
        }
        currentProgress?.run {
            this.total += count
        }
        batchByteCount += count.toInt()

    }

    override fun write(buffer: ByteArray) {
        addBytes(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        addBytes(length.toLong())
    }

    override fun write(oneByte: Int) {
        addBytes(1)
    }
}
