/*
 * Holds one mutable integer shared across the process, starting at 0.
 */
package app.novel.config

object IntConstants {
    @JvmField
    var value = 0
}
