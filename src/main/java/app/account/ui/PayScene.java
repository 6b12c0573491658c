package app.account.ui;

/**
 * Where a purchase starts; PayCallback logs a success event only for reading-page, batch-download
 * and listen scenes.
 */
public enum PayScene {
    ANY,
    READ_PAY_PAGE,//阅读页支付
    READ_AD_PAGE,//阅读页广告
    READ_SETTING_DIALOG_ONE,//阅读页--上拉 1号位
    READ_SETTING_DIALOG_ONE_EYE,//阅读页--上拉 护眼
    READ_SETTING_DIALOG_ONE_AUTO,//阅读页--上拉 自动阅读
    READ_SETTING_DIALOG_TWO_BG,//阅读页--上拉 背景广告位
    READ_SETTING_TAB,//阅读页--上拉 气泡tab
    READ_SETTING_VOLUME,
    BANNER_RACK,//书架banner
    BANNER_DETAILS,//书籍详情banner
    BANNER_DISCOVER,//发现页面banner
    BATCH_DOWN,//批量下载
    LISTEN_BOOK//听书
}
