/*
 * Hosts a three-step flow in which each step is a fragment swapped into `stepsLayout`. The shared
 * `DiyTagViewModel` selections and counts are cleared both on create and on destroy, so nothing
 * carries over between runs. `trackFilters` logs one analytics event for each of the three numeric
 * filters in a `PelbeNorParam`.
 */
package com.cylerix.android.novel.pelbenor

import android.os.Bundle
import android.widget.LinearLayout
import app.analytics.AgentHelper
import app.novel.config.AppShowMode
import app.novel.config.PrefStore
import app.pelbenor.click.CloseStepsClickListener
import app.pelbenor.click.PelbeNorStep1Fragment
import app.pelbenor.click.PelbeNorStep2Fragment
import app.pelbenor.click.PelbeNorStep3Fragment
import app.pelbenor.click.DiyTagViewModel
import app.ui.base.BaseActivity
import app.base.BaseFragment
import app.device.util.DeviceUtils
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.wallet.view.data.entity.PelbeNorParam
import kotlinx.android.synthetic.main.activity_steps.*

class StepsActivity: BaseActivity() {
	
	@JvmField
	var fromExtra: Boolean = false
	
	companion object {
		
		const val defaultValue = 0
		
		@JvmStatic
		fun trackFilters(param: PelbeNorParam) {
			// For example, `pay_status` 2, `serial_status` 0 and `word_count` 3 log
			// "fliter_pay_pay", "fliter_state_all" and "fliter_words_50k". Unlisted codes fall to
			// the "all" events.
			val payFilter = when (param.pay_status) {
				1 -> "fliter_pay_free"
				2 -> "fliter_pay_pay"
				else -> "fliter_pay_all"
			}
			val statusFilter = when (param.serial_status) {
				1 -> "fliter_state_ongoing"
				2 -> "fliter_state_complete"
				else -> "fliter_state_all"
			}
			val wordsFilter = when (param.word_count) {
				1 -> "1-20k"
				2 -> "20k-50k"
				3 -> "50k"
				else -> "all"
			}.let { "fliter_words_$it" }
			AgentHelper.getInstance().logSimpleEvent(payFilter)
			AgentHelper.getInstance().logSimpleEvent(statusFilter)
			AgentHelper.getInstance().logSimpleEvent(wordsFilter)
		}
		
	}
	
	override fun getContentView() = R.layout.activity_steps
	
	fun showStep(step: Int) {
		var fragment: BaseFragment
		// Any step other than 1 or 2 shows step 3. Replace keeps one fragment tagged "step-N".
		when (step) {
			1 -> {
				fragment = PelbeNorStep1Fragment()
			}
			2 -> {
				fragment = PelbeNorStep2Fragment()
			}
			else -> {
				fragment = PelbeNorStep3Fragment()
			}
		}
		supportFragmentManager.beginTransaction().replace(R.id.stepsLayout, fragment, "step-$step").commit()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Cleared before the first step is shown, so it starts from empty selections.
		DiyTagViewModel.selectedTagIds.clear()
		DiyTagViewModel.selectedBookTags.clear()
		DiyTagViewModel.tagCounts.clear()
		initState()
		fromExtra = intent?.getBooleanExtra("from", false) == true
		// Sizes the status-bar spacer to the full screen width and the device status bar height.
		val params = LinearLayout.LayoutParams(resources.displayMetrics.widthPixels, DeviceUtils.getStatusBarHeight(this))
		statusBar.layoutParams = params
		iv_navigation?.setOnClickListener(CloseStepsClickListener(this))
		setTvTitle(null)
		showStep(1)
	}
	
	override fun onDestroy() {
		super.onDestroy()
		DiyTagViewModel.selectedTagIds.clear()
		DiyTagViewModel.selectedBookTags.clear()
		DiyTagViewModel.tagCounts.clear()
	}
	
	override fun onStart() {
		super.onStart()
		val mode = PrefStore.getInstance().getShowMode(this)
		// Re-applied on every start, so a show-mode change made elsewhere takes effect on return.
		setStatusBarTextMode(this, mode == AppShowMode.SYSTEM, mode == AppShowMode.NIGHT)
	}
	
	
}
