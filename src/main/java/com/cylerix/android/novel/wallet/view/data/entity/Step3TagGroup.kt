/*
 * Groups Step3Tag entries under a string id and name, held in a mutable list.
 */
package com.cylerix.android.novel.wallet.view.data.entity

import java.util.ArrayList

data class Step3TagGroup(
        val groupId: String,
        val groupName:String,
        val tags: ArrayList<Step3Tag>
)
