/*
 * Row holder whose layout is inflated in create against the parent without attaching it. The
 * binding is private and there is no bind method, so the row shows the layout's static content.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperSuccessBinding

class StyleViewHolder(private val binding: WallpaperSuccessBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object {

        fun create(parent: ViewGroup): StyleViewHolder {
            val binding = WallpaperSuccessBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StyleViewHolder(binding)
        }

    }

}
