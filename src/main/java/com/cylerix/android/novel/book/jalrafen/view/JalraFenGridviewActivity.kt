/*
 * Shows a novice-guide overlay as a plain Activity. onCreate sets the layout and logs a show
 * event, then wires two views: a tap on ll_meng closes the activity, and a tap on ll_item goes to
 * NoviceClickListener. Because of the safe call on ll_item, a layout without that view simply gets
 * no item handler.
 */
package com.cylerix.android.novel.book.jalrafen.view

import android.app.Activity
import android.os.Bundle

import app.analytics.AgentHelper
import app.jalrafen.edit2.CloseActivityClickListener
import app.jalrafen.edit2.NoviceClickListener

import com.cylerix.android.novel.free.R

import kotlinx.android.synthetic.main.activity_meng_ceng.*

class JalraFenGridviewActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meng_ceng)
        AgentHelper.getInstance().logSimpleEvent("library_novice_two_show")
        ll_meng.setOnClickListener(CloseActivityClickListener(this))
        ll_item?.setOnClickListener(NoviceClickListener(this))
    }

    companion object {
        const val initialValue = 0
    }
}
