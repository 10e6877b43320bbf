/*
 * Shows an app's icon and name in a list row. Icon bitmaps are cached by package name; on a cache
 * miss the activity icon is drawn to a bitmap and cached for later binds.
 */
package app.theme.binding

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAppListBinding
import com.icon.model.model.AppInfo
import ads.BitmapCache

class AppIconViewHolder(private val binding: ItemAppListBinding) :
    RecyclerView.ViewHolder(binding.getRoot())
{
    companion object
    {
        fun create(parent: ViewGroup): AppIconViewHolder {
            return AppIconViewHolder(ItemAppListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun bind(item: AppInfo) {
        // Clears the recycled row's old icon first, so a failed or null load leaves the row blank
        // instead of showing another app's icon.
        binding.imageView.setImageDrawable(null)
        try {
            val packageName = item.getActivityInfo().packageName
            var bitmap = BitmapCache.getInstance().getCached(packageName)

            if (bitmap == null) {
                val context = binding.imageView.context.applicationContext
                val packageManager = context.packageManager
                val drawable: Drawable = item.getActivityInfo().loadIcon(packageManager)
                // A null result is not cached, so the next bind for that package tries the
                // conversion again.
                bitmap = BitmapCache.getInstance().drawToBitmap(drawable)
                if (bitmap != null) {
                    BitmapCache.getInstance().putCached(packageName, bitmap)
                }
            }

            if (bitmap != null) {
                binding.imageView.setImageBitmap(bitmap)
            }

        } catch (e: Exception) {
            // Icon load failures are ignored; the app name is still shown
        }
        binding.textView.setText(item.getAppName())
    }
}
