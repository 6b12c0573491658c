/*
 * Hosts the second step: tag chips from TagStep2Adapter, fed by DiyTagViewModel.tagListLiveData,
 * with the fragment acting as the adapter's content callback. The next button is enabled only
 * while selectedTags is non-empty. Every resume requests all tags again, and the reset area uses
 * the shared ResetClickListener.instance.
 */
package app.pelbenor.click

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AgentHelper
import app.base.BaseFragment
import com.cylerix.android.novel.pelbenor.StepsActivity
import com.cylerix.android.novel.free.R

class PelbeNorStep2Fragment : BaseFragment(), () -> Unit {
    override fun getLayoutId() = R.layout.fragmet_diy_search_step2

    @JvmField
    val adapter = TagStep2Adapter().apply { onContentChanged = this@PelbeNorStep2Fragment }

    override fun invoke() {
        // The adapter calls this while binding, so the button follows the current selection.
        view?.findViewById<TextView>(R.id.tvNext)?.isEnabled = adapter.selectedTags.size > 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        DiyTagViewModel.fetchAllTags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logSimpleEvent("fliter_button2_show")

        requireView().findViewById<LinearLayout>(R.id.step2Layout)?.setOnClickListener(ResetClickListener.instance)
        requireView().findViewById<TextView>(R.id.tvNext)?.setOnClickListener(ConfirmTagsClickListener(this))
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Saved selections are restored only when the host is a StepsActivity with fromExtra set.
        adapter.restoreSelection = (requireActivity() as? StepsActivity)?.fromExtra ?: false

        DiyTagViewModel.tagListLiveData.observe(viewLifecycleOwner, TagListObserver(this))
    }

    companion object {
        const val unusedFlag = 0
    }
}
