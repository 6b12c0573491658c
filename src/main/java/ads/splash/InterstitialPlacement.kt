package ads.splash

/**
 * 插屏广告位
 */
enum class InterstitialPlacement {
    ANY,
    TURNTABLE_INTER, // 转盘结果
    UNLOCK_CHAPTER_INTER, // 解锁章节结果
    GIFT_INTER, // 打赏插屏
    READ_AD_INTER,
    OPEN_APP_INTER, // 启动APP
    READ_IN_INSERT, // 进入通用阅读页
    READ_OUT_INSERT, // 退出阅读页
    READ_EVERY_N_INSERT,
    NOVEL_DETAILS_INSERT, // 进入小说详情页插屏广告
    TOP_RIGHT_LOTTERY_INTER, // 抽奖广告
    ALL_PAGE_IN_INTER, // 所有插屏
    NOVEL_DETAILS_OUT_INSERT // 退出小说详情页插屏广告
}
