package com.cylerix.android.novel.common.jump

import com.xnh.commonlibrary.net.expand.entity.BaseEntity

/**
 * 跳转信息实体
 */
data class JumpInfo(
    var redirectType: String? = null,
    var redirect_url: String? = null,
    var url_name: String? = null,
    var redirect_page: String? = null,
    var param_1: String? = null,
    var param_2: String? = null,
    var param_3: String? = null
) : BaseEntity()
