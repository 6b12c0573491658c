package pay.task;

/**
 * 谷歌支付的类型
 */
public enum PayType {
    /**
     * 消耗的内购
     */
    INAPP_CONSUME,
    /**
     * 非消耗的内购
     */
    INAPP_NON_CONSUME,
    /**
     * 订阅
     */
    SUBS,
}
