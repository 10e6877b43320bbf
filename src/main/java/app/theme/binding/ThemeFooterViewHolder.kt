/*
 * Footer row holder. create inflates its binding using the parent's layout parameters but leaves
 * attaching to RecyclerView, and the holder keeps the binding private with no binding logic of its
 * own.
 */
package app.theme.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperRecommendBinding

class ThemeFooterViewHolder(private val binding: WallpaperRecommendBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object {

        fun create(parent: ViewGroup): ThemeFooterViewHolder {
            val binding = WallpaperRecommendBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ThemeFooterViewHolder(binding)
        }

    }

}
