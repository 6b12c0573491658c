/*
 * Passes a row's language choice from the adapter to the owning view's adapterCallback, if one is
 * set.
 */
package app.novel.booksearch.ui

class LanguageAdapterCallback(private val view: LanguageSelectView) : LanguageAdapter.LanguageSelectedListener {
    override fun onLanguageSelected(selectLanguage: String) {
        view.adapterCallback?.onLanguageClick(selectLanguage)
    }
}
