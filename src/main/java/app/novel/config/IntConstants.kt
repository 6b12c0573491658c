package app.novel.config

/**
 * Process-wide mutable value that starts at 0 and is not persisted.
 */
object IntConstants {
    var value = 0
}
