/*
 * Creates a RecyclerView holder for the "add" row by inflating its layout against the parent
 * without attaching it, because RecyclerView attaches rows itself.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wallpaper.live.hd.theme.keyboard.R

class AddItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup): AddItemViewHolder {
            return AddItemViewHolder(
                inflater.inflate(R.layout.item_customize_management_add, parent, false)
            )
        }
    }
}
