/*
 * Wraps a list of ProductItem entries; the list itself may be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class VipProductData(
        val dataList: List<ProductItem>?
)
