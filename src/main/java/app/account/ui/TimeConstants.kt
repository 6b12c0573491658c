/*
 * Millisecond lengths of a minute, an hour and a day, as Int values.
 */
package app.account.ui

object TimeConstants {
    @JvmField
    val minuteMillis = 60 * 1000

    @JvmField
    val hourMillis = minuteMillis * 60

    @JvmField
    val dayMillis = hourMillis * 24
}
