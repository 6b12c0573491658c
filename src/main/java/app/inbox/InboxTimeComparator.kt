/*
 * Supplies the sort order for the merged list in InboxListCallback.
 */
package app.inbox

import android.text.TextUtils
import com.cylerix.android.novel.wallet.view.data.entity.InboxMsg
import kotlin.math.max

// 按时间倒序排序：取execute_time，有回复内容的回复消息取execute_time与create_time中较大者
internal class InboxTimeComparator<T>: Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        // Arguments must be InboxMsg, since anything else, null included, makes the cast throw; a
        // missing time counts as 0.
        var time1 = (o1 as InboxMsg).execute_time ?: 0L
        if (o1.push_type == InboxRepository.PUSH_TYPE_REPLY && !TextUtils.isEmpty(o1.reply_content)) {
            time1 = max(time1, o1.create_time ?: 0L)
        }

        var time2 = (o2 as InboxMsg).execute_time ?: 0L
        if (o2.push_type == InboxRepository.PUSH_TYPE_REPLY && !TextUtils.isEmpty(o2.reply_content)) {
            time2 = max(time2, o2.create_time ?: 0L)
        }

        // Arguments are swapped for descending order: times 200 and 100 give -1, so the 200
        // message comes first.
        return compareValues(time2, time1)
    }
}
