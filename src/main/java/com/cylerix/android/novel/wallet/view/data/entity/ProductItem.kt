/*
 * Describes one product for purchase; every field is nullable and defaults to null, so readers
 * must check each value.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class ProductItem(
        var item_id: String? = null,//商品id
        var currency: String? = null,
        var price: Float? = null,//购买价格
        val pay_type: Int? = null,
        val power_type: Int? = null,
        val period: Int? = null
)
