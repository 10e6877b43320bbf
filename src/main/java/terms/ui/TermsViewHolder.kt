/*
 * Holds one row of the terms detail list: the Factory inflates item_terms_detail, and bind copies
 * the term's content into its single text view.
 */
package terms.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.bralerix.terms.model.Terms
import com.wallpaper.live.hd.theme.keyboard.R

class TermsViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object Factory {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): TermsViewHolder {
            return TermsViewHolder(
                layoutInflater.inflate(
                    R.layout.item_terms_detail,
                    parent,
                    false
                )
            )
        }
    }

    /**
     * This is looked up once when the holder is constructed, so each later bind only sets the
     * text.
     */
    private val termsText: AppCompatTextView = itemView.findViewById(R.id.tv_terms)

    fun bind(term: Terms) {
        termsText.text = term.content
    }
}
