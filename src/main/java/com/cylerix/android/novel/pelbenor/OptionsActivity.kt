/*
 * Shows a filter summary sheet built from a `PelbeNorParam` passed as JSON in the "extra_param"
 * extra. Tag ids and category ids are resolved to names and shown as header rows in
 * `TagStep3Adapter`. The three numeric filters are seeded into the adapter's `selectedTagIds` map.
 * Confirm and close clicks are handed to listeners that receive this activity, and the content
 * panel slides in on open and out on `finish`.
 */
package com.cylerix.android.novel.pelbenor

import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AnimationUtils
import app.util2.GsonHolder
import app.book.category.BookCategoryApi
import app.pelbenor.click.BookTagRepository
import app.pelbenor.click.DiyTagViewModel
import app.pelbenor.click.OptionsCloseClickListener
import app.pelbenor.click.OptionsConfirmClickListener
import app.pelbenor.click.TagStep3Adapter
import app.ui.base.BaseActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import com.cylerix.android.novel.wallet.view.data.entity.Step3TagGroupHead
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_optioins.*

class OptionsActivity: BaseActivity() {
	
	@JvmField
	var param: PelbeNorParam = PelbeNorParam(null, null, 0, 0, 0)
	@JvmField
	var paramHash: Int = 0
	
	private val separator = ", "
	
	@JvmField
	val adapter = TagStep3Adapter()
	
	companion object {
	}
	
	override fun getContentView() = R.layout.activity_optioins
	
	override fun finish() {
		super.finish()
		// The slide-out is started after `super.finish`, alongside the fade transition override.
		contentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out))
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val cateName = intent?.getStringExtra("extra_cate")
		val paramJson = intent?.getStringExtra("extra_param")
		val paramType = object : TypeToken<PelbeNorParam>() {}.type
		// Gson returns null for a null JSON string, so the elvis keeps the default param.
		param = GsonHolder.gson.fromJson(paramJson, paramType) ?: param
		paramHash = param.hashCode()
		
		//<editor-fold desc="标签">
		val sb = StringBuilder().apply {
			setLength(0)
			// Each id is looked up first in the live tag list, then in the repository cache. Ids
			// with no name are skipped. For example, ids [3, 7] named A and B give "A, B, ",
			// trimmed to "A, B".
			param.tag_id?.forEach { id ->
				val name = DiyTagViewModel.tagListLiveData.value?.firstOrNull { it.tag_id == id.toLong() }?.tag_name
					?: BookTagRepository.tagCache[id.toLong()]?.tag_name
				name?.let {
					append(it)
					append(separator)
				}
			}
		}.toString().removeSuffix(separator)
		if (!TextUtils.isEmpty(sb)) {
			// Inserted at index 0.
			adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_label_show), sb))
		}
		//</editor-fold>
		
		//<editor-fold desc="分类">
		val sb2 = StringBuilder().apply {
			setLength(0)
			param.category_id?.forEach {
				BookCategoryApi.categoryNameById[it]
					?.let {
						append(it)
						append(separator)
					}
			}
		}.toString().removeSuffix(separator)
		
		if (!TextUtils.isEmpty(sb2)) {
			// Also inserted at index 0, so the category row ends up above the tag row. When no
			// category id resolves, the "extra_cate" name is used instead.
			adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_sort_show), sb2))
		} else if (!TextUtils.isEmpty(cateName)) {
			adapter.items.add(0, Step3TagGroupHead(getString(R.string.find_sort_show), cateName))
		}
		//</editor-fold>
		
		//<editor-fold desc="参数">
		adapter.selectedTagIds.apply {
			// Stored under these string keys in the adapter's map.
			put("word_count", param.word_count)
			put("serial_status", param.serial_status)
			put("pay_status", param.pay_status)
		}
		//</editor-fold>
		
		rv.adapter = adapter
		
		tvOk.setOnClickListener(OptionsConfirmClickListener(this))
		grayLayout.setOnClickListener(OptionsCloseClickListener(this))
		
		contentLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in))
	}
	
}
