package app.request

/**
 * Counts the book-list page requests started by pull-to-refresh and when the last one began.
 */
object RequestTracker {
    @Volatile
    var started = 0
    @Volatile
    var lastStartTime = 0L

    fun onRequestStart() {
        started++
        lastStartTime = System.currentTimeMillis()
    }
}
