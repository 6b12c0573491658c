/*
 * A LinearLayout that fills itself from the view_hot_details layout when created from XML.
 */
package com.cylerix.android.novel.book.bookdetails.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cylerix.android.novel.free.R

class DetailsHotView : LinearLayout {
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
    inflate(context, R.layout.view_hot_details, this)
  }
}
