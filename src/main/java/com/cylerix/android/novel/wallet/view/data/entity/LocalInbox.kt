/*
 * Holds local inbox state: read and popped-up message ids, first and last server login times, and
 * message collections.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

/**
 * Every field has a default, so LocalInbox() starts with empty collections and zero login times.
 */
data class LocalInbox(
    val msgIdsRead: HashSet<Long> = HashSet(),
    val msgIdsPopShow: HashSet<Long> = HashSet(),
    var lastLoginServerTime: Long? = 0L,
    var firstLoginServerTime: Long? = 0L,
    val msgs7daysInactive: ArrayList<InboxMsg> = ArrayList(),
    val msgsUnRead: HashSet<InboxMsg> = HashSet(),

    val detailsCache: HashMap<Long, InboxMsg> = HashMap()
)
