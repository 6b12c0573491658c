/*
 * Hosts the first step: a category list backed by CategoryHabitAdapter and a next button that is
 * enabled only while at least one category is selected. The fragment implements () -> Unit, so it
 * serves as the adapter's selection callback. Category data comes from
 * BookCategoryApi.categoryCache, which is observed for the view's lifetime, and each resume starts
 * a tag fetch whose kind depends on the host activity's fromExtra flag.
 */
package app.pelbenor.click

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AgentHelper
import app.base.BaseFragment
import app.book.category.BookCategoryApi
import com.cylerix.android.novel.pelbenor.StepsActivity
import com.cylerix.android.novel.free.R

class PelbeNorStep1Fragment : BaseFragment(), () -> Unit {
    @JvmField
    val adapter = CategoryHabitAdapter().apply { onSelectionChanged = this@PelbeNorStep1Fragment }

    override fun getLayoutId() = R.layout.fragmet_diy_search_step1

    override fun invoke() {
        // The call is null-safe on view, so a callback that arrives after the view is gone does
        // nothing.
        view?.findViewById<TextView>(R.id.tvNext)?.isEnabled = adapter.selectedIds.size > 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if ((requireActivity() as? StepsActivity)?.fromExtra == true) {
            DiyTagViewModel.fetchAllTags()
        } else DiyTagViewModel.fetchBestSellTags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logSimpleEvent("fliter_button1_show")

        requireView().findViewById<LinearLayout>(R.id.step1Layout)?.setOnClickListener(StepsFilterClickListener(this))
        requireView().findViewById<TextView>(R.id.tvNext)?.setOnClickListener(PreferenceConfirmClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // This is false when the host is not StepsActivity, and it is set before the category
        // observer is registered.
        adapter.restoreSelection = (requireActivity() as? StepsActivity)?.fromExtra ?: false

        BookCategoryApi.categoryCache.observe(viewLifecycleOwner, CategoryInfoObserver(this))
    }
}
