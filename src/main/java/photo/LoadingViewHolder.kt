package photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.WallpaperNoNetworkBinding

/**
 * Row shown when a page failed to load: an empty message with a retry button, and the progress
 * animation that replaces it while retrying.
 */
class LoadingViewHolder(val binding: WallpaperNoNetworkBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): LoadingViewHolder {
            val binding = WallpaperNoNetworkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return LoadingViewHolder(binding)
        }
    }
}
