/*
 * Shows the third filter step: it logs a show event and shows the refresh option only when the
 * host StepsActivity has fromExtra set. That option's state is synced with a stored preference
 * flag. Click listeners handle the toggle and the next button, and the tag adapter restores
 * earlier selections only in the fromExtra case.
 */
package app.pelbenor.click

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.analytics.AgentHelper
import app.base.BaseFragment
import app.novel.config.PrefStore
import app.util2.SharedPrefsHelper
import com.cylerix.android.novel.pelbenor.StepsActivity
import com.cylerix.android.novel.free.R
import com.cylerix.android.novel.widget.CommonB11_1

/**
 * The fragment is itself a no-argument function, so it can be passed as the adapter's
 * content-changed callback.
 */
class PelbeNorStep3Fragment : BaseFragment(), () -> Unit {

    var viewCache: MutableMap<Int, View> = mutableMapOf()

    @JvmField
    val adapter = TagStep3Adapter().apply {
        onContentChanged = this@PelbeNorStep3Fragment
    }

    override fun getLayoutId(): Int =
        R.layout.fragmet_diy_search_step3

    override fun invoke() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed layout; clearing stops a recreated view from
        // getting them.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AgentHelper.getInstance().logSimpleEvent("fliter_button3_show")
        // 刷新选项仅在 fromExtra 时显示
        if ((requireActivity() as? StepsActivity)?.fromExtra != true) {
            (findCachedViewById(R.id.ll_step_refresh) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedViewById(R.id.ll_step_refresh) as LinearLayout).visibility = View.VISIBLE
        }

        val viewStepRefresh = findCachedViewById(R.id.view_step_refresh) as CommonB11_1
        PrefStore.getInstance().apply {
            val isNeverPreference =
                SharedPrefsHelper.getInstance(activity).prefs.getBoolean("HAVE_NEVER_PREFERENCE", false)
            // The stored flag, false when never saved, is copied into PrefStore and shown as the
            // toggle's selected state.
            haveNeverPreference = isNeverPreference
            viewStepRefresh.isSelected = isNeverPreference
        }

        (findCachedViewById(R.id.ll_step_refresh) as LinearLayout).setOnClickListener(
            RefreshToggleClickListener(this)
        )

        // 下一步
        (findCachedViewById(R.id.tvNext) as TextView?)?.setOnClickListener(
            SubmitSearchClickListener(this)
        )

        adapter.restoreSelection = (requireActivity() as? StepsActivity)?.fromExtra == true

        (findCachedViewById(R.id.rv) as RecyclerView).adapter = adapter
    }

    // 按 id 缓存查找到的 View，根布局不存在时返回 null
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        // A miss is not cached, so calls made before the view exists return null and later calls
        // search again.
        val found = getView()?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
