/*
 * Pairs a non-null integer tag id with a tag name.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Step3Tag(
        val tagId: Int,
        val tagName: String
)
