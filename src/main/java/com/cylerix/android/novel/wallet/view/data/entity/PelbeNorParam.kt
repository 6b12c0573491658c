/*
 * Holds filter values; its hash comes from one string built from all five fields.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class PelbeNorParam(
        val category_id: List<Int>? = null,
        val tag_id: List<Long>? = null,
        var word_count: Int = 0,
        var serial_status: Int = 0,
        var pay_status: Int = 0
) {
    // 以各字段拼接出的字符串计算哈希
    override fun hashCode(): Int {
        // A null list appends as "null", unlike an empty list's "[]".
        return ("category_id=" + category_id?.toString() + ";tag_id=" + tag_id?.toString() +
                ";word_count=" + word_count + ";serial_status=" + serial_status +
                ";pay_status=" + pay_status).hashCode()
    }
}
