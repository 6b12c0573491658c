/*
 * Plain holder for one coupon's fields; every property is nullable, and the trailing comma after
 * receive_time is allowed in Kotlin parameter lists.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Coupon(
        var coupon_id: String?,                 // 抵用券id
        var bonus: Int?,                        // 抵用券面值
        var limit_price: Float?,                // 抵用限制金额
        var currency: String?,                  // 货币类型
        var status: Int?,                       // 状态
        var expire_time: Long?,                 // 过期时间
        var receive_time: Long?,                // 领取时间
)
