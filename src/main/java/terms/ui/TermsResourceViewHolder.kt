/*
 * Holds one row of the terms resource list. The Factory inflates item_terms, and the three views
 * are looked up once when the holder is built. bind fills in the two texts and then styles the add
 * button according to the resource's type and isResData.
 */
package terms.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.terms.model.TermsResources
import com.wallpaper.live.hd.theme.keyboard.R

class TermsResourceViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Fixed English labels for the button; they are not taken from string resources.
     */
    private val addLabel = "Add"
    private val deleteLabel = "DELETE"
    private val addedLabel = "Added"

    private val displayContent: TextView = itemView.findViewById(R.id.display_content)
    private val addButton: AppCompatTextView = itemView.findViewById(R.id.add)
    private val title: TextView = itemView.findViewById(R.id.title)

    companion object Factory {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): TermsResourceViewHolder {
            return TermsResourceViewHolder(
                layoutInflater.inflate(
                    R.layout.item_terms,
                    parent,
                    false
                )
            )
        }
    }

    fun bind(terms: TermsResources) {
        // 直接设置文本，使用绑定的 TextView 实例
        displayContent.text = terms.displayContent
        title.text = terms.subCategory

        // Three cases: type 1 without res data shows the delete label, type 1 with res data shows
        // the added label, and any other type shows the add label, whatever isResData is.
        if (terms.type == 1 && !terms.isResData) {
            // 设置按钮样式和文本
            addButton.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg)
            addButton.text = deleteLabel
            addButton.setTextColor(Color.parseColor("#FF1AE3A7"))
            // Each branch resets text, color, background and shader, so a recycled row keeps
            // nothing from its earlier bind.
            addButton.paint.shader = null
        } else if (terms.type == 1) {
            addButton.text = addedLabel
            addButton.paint.shader = null
            addButton.setTextColor(Color.parseColor("#ffffff"))
            addButton.setBackgroundResource(R.drawable.sticker2_store_added_pre_bg)
        } else {
            val drawable = itemView.context.resources.getDrawable(R.drawable.sticker2_store_add_btn_bg)
            addButton.setBackgroundDrawable(drawable)
            addButton.text = addLabel
            addButton.setTextColor(Color.parseColor("#ffffff"))
            addButton.paint.shader = null
        }
    }
}
