/*
 * Row holder for a header. It inflates its title binding against the parent without attaching it
 * and keeps the binding private. Nothing is bound here, so the layout appears as inflated.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperHomeTitleBinding

class HeaderViewHolder(private val binding: WallpaperHomeTitleBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object {

        fun create(parent: ViewGroup): HeaderViewHolder {
            val binding = WallpaperHomeTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return HeaderViewHolder(binding)
        }

    }

}
