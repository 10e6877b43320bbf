package photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PhotoCameraItemBinding

/**
 * The "take a photo" tile at the head of a photo list.
 */
class PhotoCameraViewHolder(val binding: PhotoCameraItemBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    companion object Factory {
        fun create(parent: ViewGroup): PhotoCameraViewHolder {
            val binding = PhotoCameraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhotoCameraViewHolder(binding)
        }
    }
}
