package com.cylerix.android.novelcore.common.entity;

/**
 *@desp 上报firebase数据
 */

public class ReportFirebaseEntityEntity {
    public String active;//激活
    public String unlock;//解锁
    /**
     * Nested purchase data; it stays null unless it is set, so check it before use.
     */
    public ReportFirebasePurchaseEntity purchase;//购买
}
