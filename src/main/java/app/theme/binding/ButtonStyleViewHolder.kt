/*
 * Binds one button style choice. The item's value is used as a drawable resource id for the
 * preview background, and a flag shows or removes the choose overlay.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.ValueHolder
import com.wallpaper.live.hd.theme.keyboard.R

class ButtonStyleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val chooseLayout: View = view.findViewById(R.id.choose_layout)
    val styleImage: AppCompatImageView = view.findViewById(R.id.button_style_img)

    fun bind(item: ValueHolder, showChooseLayout: Boolean) {
        styleImage.background = styleImage.context.getDrawable(item.value)

        val visibility = if (showChooseLayout) View.VISIBLE else View.GONE
        // The visibility is written only when it differs. GONE, unlike INVISIBLE, also frees the
        // overlay's space in the layout.
        if (chooseLayout.visibility != visibility) {
            chooseLayout.visibility = visibility
        }
    }

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): ButtonStyleViewHolder {
            return ButtonStyleViewHolder(
                inflater.inflate(R.layout.button_style_item, parent, false)
            )
        }
    }
}
