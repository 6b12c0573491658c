/*
 * Holds one inbox message's detail as nullable fields, including its book list and body strings,
 * and makes it equal to an InboxMsg with the same id.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.book.entity.BookInfo

data class InboxMsgDetail(
    val id: Long?,
    val content: String?,
    val pic: String?,
    val push_type: Int?,
    val create_time: Long?,
    val execute_time: Long?,
    var msg_status: Int?,
    val book_volist: ArrayList<BookInfo>?,
    val jump_msg_body: String?,
    val push_msg_body: String?,
    val welfare_msg_body: String?

){
    // Equal to an InboxMsg that carries the same id
    override fun equals(other: Any?): Boolean {
        // A null id on both sides also counts as a match, since Kotlin's == treats null == null as
        // true.
        if (other is InboxMsg && other.id == this.id){
            return true
        }
        return false
    }
}
