/*
 * Holds a title and a content string, either of which may be null.
 */
package com.cylerix.android.novel.wallet.view.data.entity

data class Step3TagGroupHead(val title:String?, val content:String?)
