/*
 * On a row click, marks that language as selected, redraws every row and notifies the adapter
 * callback.
 */
package app.novel.booksearch.ui

import android.view.View

class LanguageItemClickListener(private val adapter: LanguageAdapter, private val language: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.adapter.selectedLanguage = language
        this.adapter.notifyDataSetChanged()
        this.adapter.callback?.onLanguageSelected(adapter.selectedLanguage!!)
    }
}
