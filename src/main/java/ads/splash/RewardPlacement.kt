package ads.splash

/**
 * 激励广告位
 */
enum class RewardPlacement {
    ANY,
    TURNTABLE_REWARD, // 转盘
    GIFT_REWARD, // 打赏
    UNLOCK_CHAPTER_REWARD, // 解锁章节
    READ_AD_REWARD // 激励视频广告位
}
