/*
 * Shared integer codes for payment type, period and power type, plus a helper that formats epoch
 * milliseconds as text.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.text.SimpleDateFormat
import java.util.Date

// <editor-fold desc="power">
/** 付费类型-内购 */
const val PAY_TYPE_IN_APP = 1
/** 付费类型-订阅 */
const val PAY_TYPE_SUBS = 2

/** 周期-周 */
const val PERIOD_WEEK = 1
/** 周期-月 */
const val PERIOD_MONTH = 2
/** 周期-3个月 */
const val PERIOD_3_MONTH = 3
/** 周期-6个月 */
const val PERIOD_6_MONTH = 4
/** 周期-年 */
const val PERIOD_YEAR = 5

const val POWER_TYPE_NORMAL = 1
const val POWER_TYPE_SUPER = 2
const val POWER_TYPE_WEEK = 3
const val POWER_TYPE_NORMAL_VIP = 4
const val POWER_TYPE_PRO_VIP = 5
const val POWER_TYPE_FREE_VIP = 7

/** 日期展示格式 */
val NOVEL_VH_DATE_FORMAT = "MM-dd-yyyy HH:mm"

/**
 * Null falls back to 0, the epoch; SimpleDateFormat uses the default locale and time zone, so the
 * output depends on the device.
 */
fun parseLongToDate(value: Long? = 0): String {
    val sdf = SimpleDateFormat(NOVEL_VH_DATE_FORMAT)
    val d = Date(value ?: 0)
    return sdf.format(d)
}
// </editor-fold>
