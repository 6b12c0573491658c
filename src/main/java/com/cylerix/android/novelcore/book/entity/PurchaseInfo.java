/*
 * Pairs a PayInfo result with a list of PayChapterInfo chapters.
 */
package com.cylerix.android.novelcore.book.entity;

import java.util.List;

public class PurchaseInfo {
    public PayInfo pay_info;
    public List<PayChapterInfo> chapters;
}
