/*
 * Represents one inbox message whose identity is its id alone: equals and hashCode ignore every
 * other field. Lists, sets and maps therefore treat two messages with the same id as one entry,
 * even if their content or status differ.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import com.cylerix.android.novelcore.book.entity.BookInfo

import java.util.ArrayList

data class InboxMsg(
        var id: Long,                                               // id

        var content: String?,
        var pic: String?,                                           // 图片
        var push_type: Int?,                                        // PUSH类型
        var create_time: Long?,                                     // 创建时间
        var execute_time: Long?,
        var _localType: Int?,

        var start_time: Long? = 0,                                  // 开始推送时间
        var end_time: Long? = 0,                                    // 结束推送时间

        var reply_content: String? = null,                          // 回复内容

        var msg_status: Int? = 0,                                   // 消息状态

        var book_volist: ArrayList<BookInfo>? = null,               // 书籍 VO 数组
        var jump_msg_body: String? = null,
        var push_msg_body: String? = null,
        var welfare_msg_body: String? = null,

        var is_specified: Int? = 0,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is InboxMsg) {
            other.id == this.id
        } else {
            false
        }
    }

    /**
     * This stays consistent with equals because equal ids give equal strings; for example, id 42
     * hashes as the string "42".
     */
    override fun hashCode(): Int {
        return id.toString().hashCode()
    }
}
