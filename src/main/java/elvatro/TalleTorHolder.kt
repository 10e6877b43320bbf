/*
 * A RecyclerView holder for a text-art row that shows the display content, the sub-category title
 * and an action button. The button has three looks, chosen in bind from the item's type and its
 * isResData flag. The companion factory inflates the row layout without attaching it.
 */
package elvatro

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.talletor.model.TalleTorResources
import com.wallpaper.live.hd.theme.keyboard.R

/**
 * Holder that displays text art in an item
 */
class TalleTorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Fixed button labels for the three states that bind picks between.
     */
    private val addText = "Add"
    private val deleteText = "DELETE"
    private val addedText = "Added"
    private val contentView: TextView = itemView.findViewById(R.id.display_content)
    private val addButton: AppCompatTextView = itemView.findViewById(R.id.add)
    private val titleView: TextView = itemView.findViewById(R.id.title)

    /**
     * bind text art info
     */
    @SuppressLint("ResourceAsColor")
    fun bind(talleTorRes: TalleTorResources) {
        contentView.text = talleTorRes.displayContent
        titleView.text = talleTorRes.subCategory

        // A type of 1 with isResData false shows "DELETE". A type of 1 with isResData true shows
        // "Added". Any other type value, such as 0 or 2, shows "Add".
        if (1 == talleTorRes.type && !talleTorRes.isResData) {
            //online res
            addButton.setBackgroundResource(R.drawable.sticker2_store_added_btn_bg)
            addButton.text = deleteText
            addButton.setTextColor(Color.parseColor("#FF1AE3A7"))
            // Every branch sets the background, text, text color and shader. A recycled holder
            // therefore carries nothing over from the row it showed before.
            addButton.paint.shader = null
        }else if (1 == talleTorRes.type){
            //res from local
            addButton.text = addedText
            addButton.paint.shader = null
            addButton.setTextColor(Color.parseColor("#ffffff"))
            addButton.setBackgroundResource(R.drawable.sticker2_store_added_pre_bg)
        } else {
            //not added res
            val drawable =
                itemView.context.resources.getDrawable(R.drawable.sticker2_store_add_btn_bg)
            // This branch builds its background from a Drawable object, while the other two
            // branches set it by resource id.
            addButton.setBackgroundDrawable(drawable)
            addButton.text = addText
            addButton.setTextColor(Color.parseColor("#ffffff"))
            addButton.paint.shader = null
        }
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup): TalleTorHolder {
            val view = inflater.inflate(R.layout.item_text_art, parent, false)
            return TalleTorHolder(view)
        }
    }
}
