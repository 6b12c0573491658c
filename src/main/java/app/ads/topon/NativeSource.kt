/*
 * Labels where native ads are shown, so AdManager can pause, resume or destroy them by label.
 */
package app.ads.topon

enum class NativeSource {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    TEN,
    ELEVEN,
    TWELVE,
    THIRTEEN,
    FOURTEEN
}
