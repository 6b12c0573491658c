/*
 * Lists the app's supported language codes, marks the selected one and passes row clicks to
 * LanguageItemClickListener, which updates selectLanguage and refreshes this adapter. Both the
 * list and the initial selection are read from AppHelper when the adapter is created.
 */
package app.novel.setting.listener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppHelper
import com.cylerix.android.novel.free.R
import java.util.Locale

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var languages: List<String> = AppHelper.getSupportedLanguages()
    var selectLanguage = AppHelper.getAppLanguage()
    var listener: OnLanguageSelectedListener? = null

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(local: Locale)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LanguageViewHolder
        val language = languages[position]
        // Codes id, es and tl get a fixed display name; every other code, including unknown ones,
        // is shown as English.
        when (language) {
            "id" -> {
                holder.languageName.text = "Bahasa Indonesia"
            }

            "es" -> {
                holder.languageName.text = "español"
            }

            "tl" -> {
                holder.languageName.text = "Filipino"
            }

            else -> {
                holder.languageName.text = "English"
            }

        }
        // The mark is cleared explicitly because rows are recycled and may still show text from an
        // earlier bind.
        if (language == selectLanguage) {
            holder.selectedMark.text = holder.selectedMark.resources.getString(R.string.settings_current_language)
        } else {
            holder.selectedMark.text = ""
        }
        // Hides the divider under the final row only; with three languages, rows 0 and 1 show it
        // and row 2 does not.
        if (position == languages.size - 1) {
            holder.divider.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
        // A new listener carrying this row's code is set on each bind.
        holder.itemView.setOnClickListener(LanguageItemClickListener(this, language))


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_language, parent, false)
        return LanguageViewHolder(view)
    }

    inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val languageName: TextView = itemView.findViewById(R.id.tv_language)
        val selectedMark: TextView = itemView.findViewById(R.id.tv_select)
        val divider: View = itemView.findViewById(R.id.view_line)
    }


}
