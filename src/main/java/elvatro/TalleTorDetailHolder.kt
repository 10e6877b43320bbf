/*
 * A RecyclerView holder that shows one item's content string in a single text view; its factory
 * inflates the detail item layout for it.
 */
package elvatro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.talletor.model.TalleTor
import com.wallpaper.live.hd.theme.keyboard.R
import android.view.View

/**
 * Holder that displays text art in an item
 */
class TalleTorDetailHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val textView: AppCompatTextView = itemView.findViewById(R.id.tv_text_art)

    /**
     * bind text
     */
    fun bind(talleTor: TalleTor) {
        textView.text = talleTor.content
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TalleTorDetailHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is passed only so the layout params resolve against it.
            val view = inflater.inflate(R.layout.item_text_art_detail, parent, false)
            return TalleTorDetailHolder(view)
        }
    }

}
