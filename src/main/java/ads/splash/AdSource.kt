/*
 * Placement keys that AdManager uses to group shown native ads for destroyAds.
 */
package ads.splash

/**
 * 广告来源
 */
enum class AdSource {
    ANY,
    READ_AD,
    READ_BOTTOM_AD,
    DISCOVER_BOTTOM_AD,
    ME_BOTTOM_AD,
    DETAIL_BOTTOM_AD,
    TURNTABLE_BOTTOM_AD,
    NEW_BOOK_BOTTOM_AD,
    NEWS_DETAILS_BOTTOM_AD,
    NEWS_AD
}
