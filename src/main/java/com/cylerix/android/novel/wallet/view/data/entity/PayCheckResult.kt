/*
 * Carries a payment check result; every field after order_id defaults to zero or false but can
 * still be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.userinfo.entity.UserWealthBean

data class PayCheckResult(
        var user_wealth: UserWealthBean?,
        var user_coupon: Coupon?,
        var order_id:String?,
		var activity_id:Long?=0L,
		var group_id:Long?=0L,
        var price:Float?=0F,
        var is_buy_before:Boolean?=false
)
