/*
 * Mutable push-payload holder in which every field has a default, so it can be built with no
 * arguments.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class InboxPushData(
    var target_type: Int = 0,
    var target_url: String? = null,
    var link_url: String? = null,
    var param_1: String? = null,
    var param_2: String? = null,
    var param_3: String? = null,
    var book_id: String? = null
)
