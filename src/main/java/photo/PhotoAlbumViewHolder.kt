package photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoAlbumItemBinding

/**
 * The "pick from gallery" tile at the head of a photo list.
 */
class PhotoAlbumViewHolder(val binding: PhotoAlbumItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object Factory {
        fun create(parent: ViewGroup): PhotoAlbumViewHolder {
            val binding = PhotoAlbumItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhotoAlbumViewHolder(binding)
        }
    }
}
