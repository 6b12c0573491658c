/*
 * Pairs a float money amount with a day string, nested in ReportFirebaseEntityEntity as its
 * purchase field.
 */
package com.cylerix.android.novelcore.common.entity;

/**
 *@desp 上报购买数据
 */

public class ReportFirebasePurchaseEntity {
    public float money;
    public String day;
}
