/*
 * Pairs a server order id with its creation time; either may be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class OrderInfo(
    var server_order_id: String?,
    var create_time: Long?
)
