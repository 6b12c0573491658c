/*
 * Wraps an output stream so that every byte written is counted toward both the current request's
 * progress and the whole batch's progress. A caller switches the active request through
 * setCurrentRequest, looking it up in a progress map built before writing starts. Each write
 * forwards to the underlying stream first, then addProgress updates the per-request and batch
 * counters. Batch reports go to the batch's progress callbacks, and close flushes every
 * per-request report and a final batch report.
 */
package app.net.request

import java.io.FilterOutputStream
import java.io.OutputStream

internal class ProgressOutputStream(
    out: OutputStream,
    val requests: RequestBatch,
    private val progressMap: Map<RequestKey, RequestProgress>,
    batchSize: Long
) : FilterOutputStream(out), RequestProgressListener {
    /**
     * Requires the Facebook SDK to be initialized before the progress threshold is read.
     */
    private val threshold: Long = com.facebook.internal.Validate.sdkInitialized().let{
         com.facebook.FacebookSdk.getOnProgressThreshold()
    }
    var  batchSize : Long = 0
    private var lastReportedProgress: Long = 0
    var progress: Long = 0
    private var currentRequestProgress: RequestProgress? = null

    init {
        this.batchSize = batchSize
    }

    override fun setCurrentRequest(request: RequestKey?) {
        // A null key, or a key missing from the map, leaves no active request, so later bytes
        // count only toward the batch.
        this.currentRequestProgress = request?.let { progressMap[it] }
    }

    override fun close() {
        super.close()
        for (p in progressMap.values) {
            p.report()
        }
        reportProgress()
    }

    override fun write(buffer: ByteArray) {
        out.write(buffer)
        addProgress(buffer.size.toLong())
    }

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        out.write(buffer, offset, length)
        addProgress(length.toLong())
    }

    override fun write(oneByte: Int) {
        out.write(oneByte)
        addProgress(1)
    }

    private fun addProgress(size: Long) {
        currentRequestProgress?.run {
            this.progress += size
            // A request reports once it has advanced by its interval since its last report, or
            // reaches its total.
            if (this.progress >= this.lastReported + this.interval || this.progress >= this.total) {
                this.report()
            }
        }
        progress += size
        // With a threshold of 100 and nothing reported, writes of 60 and 50 bytes report at 110,
        // or earlier once the batch size is reached.
        if (progress >= lastReportedProgress + threshold || progress >= batchSize) {
            reportProgress()
        }
    }

    private fun reportProgress() {
        // Skips callbacks when nothing new was written since the last report.
        if (progress > lastReportedProgress) {
            for (callback in requests.callbacks) {
                if (callback is RequestBatch.OnProgressCallback) {
                    val callbackHandler =
                            requests.callbackHandler
                    val runnable =
                        callbackHandler?.post(
                            ProgressUpdateTask(callback, this))
                    // Post returns null only when the batch has no handler, so the callback then
                    // runs directly on the writing thread.
                    if (runnable == null) {
                        callback.onProgress(requests, progress, batchSize)
                    }
                }
            }
            lastReportedProgress = progress
        }
    }
}
