package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

/**
 * 站内信
 *  @property mergeList 针对展示的所有信件，包含本地/在线
 */
data class WholeInbox(
    var mergeList: ArrayList<InboxMsg> = arrayListOf(),
    val local: LocalInbox = LocalInbox()
)
