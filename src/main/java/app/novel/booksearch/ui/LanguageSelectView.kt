/*
 * Popup content that inflates the language list into itself and attaches a LanguageAdapter. A
 * selection passes from the row listener through LanguageAdapterCallback to adapterCallback, which
 * setOnClickCallback fills in. A choice made before that callback is set goes nowhere.
 */
package app.novel.booksearch.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylerix.android.novel.free.R

class LanguageSelectView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    var adapterCallback: OnLanguageClickListener? = null
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    init {
        LayoutInflater.from(context).inflate(R.layout.view_language_select, this)
        val recyclerView = findCachedView(R.id.rv_language) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = LanguageAdapter()
        (findCachedView(R.id.rv_language) as RecyclerView).adapter = adapter
        adapter.callback = LanguageAdapterCallback(this)
    }

    fun setOnClickCallback(adapterCallback: OnLanguageClickListener) {
        this.adapterCallback = adapterCallback
    }

    interface OnLanguageClickListener {
        fun onLanguageClick(language: String)
    }

    /**
     * Memoizes findViewById per id. A null result is not stored, so a missing view is looked up
     * again on the next call.
     */
    fun findCachedView(@IdRes idRes: Int): View? {
        var cacheView = viewCache[idRes]
        if (cacheView == null) {
            cacheView = findViewById(idRes)
            if (cacheView != null) {
                viewCache[idRes] = cacheView
            }
        }
        return cacheView
    }
}
