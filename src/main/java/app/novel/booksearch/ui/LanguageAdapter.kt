/*
 * Lists the app's supported languages as rows, each with a display name and a flag. The list and
 * the preselected code are read once from AppHelper when the adapter is built. Each bound row gets
 * its own click listener holding that row's code. The listener updates selectedLanguage, refreshes
 * the list and passes the code to callback.
 */
package app.novel.booksearch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import com.cylerix.android.novel.free.R

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var languages: List<String> = mutableListOf()
    var selectedLanguage: String? = ""
    var callback: LanguageSelectedListener? = null

    init {
        languages = AppHelper.getSupportedLanguages()
        selectedLanguage = AppHelper.getAppLanguage()
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val language = languages[position]
        // Codes id, tl and es get their own name and flag. Any other code shows English with the
        // US flag.
        when (language) {
            "id" -> {
                viewHolder.nameView.text = "Bahasa Indonesia"
                viewHolder.flagView.setImageResource(R.drawable.ic_svg_indonesia)
            }
            "tl" -> {
                viewHolder.nameView.text = "Filipino"
                viewHolder.flagView.setImageResource(R.drawable.ic_svg_filipina)
            }
            "es" -> {
                viewHolder.nameView.text = "español"
                viewHolder.flagView.setImageResource(R.drawable.ic_svg_es)
            }
            else -> {
                viewHolder.nameView.text = "English"
                viewHolder.flagView.setImageResource(R.drawable.ic_svg_us)
            }
        }
        // A new listener is set on each bind, so a recycled row view always reports the language
        // of its current position.
        viewHolder.itemView.setOnClickListener(LanguageItemClickListener(this, language))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_select_language, parent, false)
        return LanguageViewHolder(itemView)
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_language)
        val flagView: AppCompatImageView = itemView.findViewById(R.id.iv_language)
    }

    interface LanguageSelectedListener {
        fun onLanguageSelected(language: String)
    }
}
