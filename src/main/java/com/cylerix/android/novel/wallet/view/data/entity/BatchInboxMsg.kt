/*
 * Holds one page of inbox messages together with their count.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

data class BatchInboxMsg (
    var datav2: ArrayList<InboxMsg>?,
    var count: Int?
)
